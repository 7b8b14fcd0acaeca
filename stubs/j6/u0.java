// Stand-in for the paging-source factory (a Kotlin Function0 returning a PagingSource) that Room
// generates; c() makes a new source.
package j6;

public abstract class u0 {
    public abstract K1.l c();
}

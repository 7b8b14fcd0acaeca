// Stand-in for the paging library's PagingSource.LoadParams: a = load size, b = page size,
// c = load type (K1.z_2), d = key.
package H5;

public class q_2 {
    public final int a;
    public final int b;
    public final Object c;
    public final Object d;

    public q_2(Object loadType, Object key, int loadSize, int pageSize) {
        this.c = loadType;
        this.d = key;
        this.a = loadSize;
        this.b = pageSize;
    }
}

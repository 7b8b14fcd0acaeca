// Stand-in for the paging library's PagingSource (paging 3; paging 2.1.2 has none) under the
// short name the paging-source copy (app.paging2.CursorPositionalDataSource) extends. Field b holds
// the invalidation state (p_2); d() invalidates the source. b(state) = getRefreshKey,
// e() = whether the source is invalid, f(params, continuation) = load.
package K1;

public abstract class l {
    public final Object b = new p_2();

    public l(int unused) {
    }

    public abstract Object b(Object state);

    public abstract boolean e();

    public abstract Object f(H5.q_2 params, A2.i continuation);

    public void d() {
        ((p_2) b).a();
    }
}

// Stand-in for kotlinx.coroutines' CancellableContinuationImpl as the paging-source copy uses it:
// the load resumes it before returning, and r() hands back the result it was resumed with.
package W9;

public class h_2 implements A2.i {
    private final A2.i delegate;
    private boolean resumed;
    private Object result;

    public h_2(int mode, A2.i delegate) {
        this.delegate = delegate;
    }

    /** Nothing to cancel: the load runs to its end on the calling thread. */
    public void s() {
    }

    @Override
    public void resumeWith(Object result) {
        this.result = result;
        this.resumed = true;
    }

    public Object r() {
        // Throws when unresumed, where kotlinx.coroutines' getResult returns COROUTINE_SUSPENDED.
        if (!resumed) {
            throw new IllegalStateException("load finished without a result");
        }
        return result;
    }
}

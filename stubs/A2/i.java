// Stand-in for Kotlin's Continuation as the paging-source copy takes it.
package A2;

/**
 * Declares only resumeWith, unlike Kotlin's Continuation, which also declares getContext.
 */
public interface i {
    void resumeWith(Object result);
}

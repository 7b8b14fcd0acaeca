// Stand-in for Firebase components' Deferred.DeferredHandler.
package deferred;

public interface Callback {
    void handle(Result result);
}

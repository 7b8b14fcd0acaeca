// Stand-in for Retrofit's private CompletableFuture of a call, completed by the copied
// app/version/TaggedDelegate.
package http;

import java.util.concurrent.CompletableFuture;

public class CallFuture extends CompletableFuture<Object> {
}

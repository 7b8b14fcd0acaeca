// Stand-in for Firebase components' optional provider.
package providers;

import deferred.Callback;
import deferred.Result;

public class SingleProvider {
    public static final Result EMPTY = () -> null;
    public Result delegate = EMPTY;
    public Callback handler;
}

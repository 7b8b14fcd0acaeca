// Stand-in for the Facebook SDK's AppEventsLogger flush-behaviour getter.
package sdkcore;

public final class AdLoaderBuilder {
    public static int getFlushBehavior() {
        // Always 0, whatever was set.
        return 0;
    }
}

// Stand-in for an SDK-internal launch mode setting.
package config;

public final class AdSettings {
    public static int mode;
}

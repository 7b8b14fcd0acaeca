// Stands in for Firebase Remote Config (FirebaseRemoteConfig) under the short name the video list
// rows call, a thin wrapper over the config.RemoteConfig stand-in: c() = getInstance(),
// b(key) = getBoolean(key), e(key) = getString(key).
package J6;

import config.RemoteConfig;

public final class c_2 {
    private static final c_2 INSTANCE = new c_2();

    public static c_2 c() {
        return INSTANCE;
    }

    public boolean b(String key) {
        return RemoteConfig.getInstance().getBoolean(key);
    }

    public String e(String key) {
        return RemoteConfig.getInstance().getString(key);
    }
}

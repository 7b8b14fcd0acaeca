// Stand-in for the Facebook SDK's AccessTokenManager.Companion.
package sdkcore;

import com.facebook.AccessTokenManager;

public final class AccessTokenManagerCompanion {
    private static final AccessTokenManager INSTANCE = new AccessTokenManager();

    public AccessTokenManager getInstance() {
        return INSTANCE;
    }
}

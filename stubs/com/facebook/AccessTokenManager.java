// Stand-in for the Facebook SDK's com.facebook.AccessTokenManager: no token is ever current.
package com.facebook;

import java.util.concurrent.atomic.AtomicBoolean;

import sdkcore.AccessTokenManagerCompanion;

public final class AccessTokenManager {
    public static final AccessTokenManagerCompanion Companion = new AccessTokenManagerCompanion();
    public final AtomicBoolean tokenRefreshInProgress = new AtomicBoolean();
    public AccessToken currentAccessTokenField;

    /**
     * Ignores save, while the SDK caches the token and broadcasts the change.
     */
    public void setCurrentAccessToken(AccessToken accessToken, boolean save) {
        currentAccessTokenField = accessToken;
    }
}

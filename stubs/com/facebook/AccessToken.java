// Stand-in for the Facebook SDK's com.facebook.AccessToken (no Facebook login here).
package com.facebook;

import java.util.Collection;
import java.util.Date;

public final class AccessToken {
    public final String token;
    public final String applicationId;
    public final String userId;
    public final Collection permissions;
    public final Collection declinedPermissions;
    public final Collection expiredPermissions;
    public final Object source;
    public final Date expires;
    public final Date lastRefresh;
    public final Date dataAccessExpirationTime;
    public final String graphDomain;

    /**
     * Stores each argument as given, unlike the SDK, which rejects an empty token, application id
     * or user id and fills in null dates.
     */
    public AccessToken(String token, String applicationId, String userId, Collection permissions,
            Collection declinedPermissions, Collection expiredPermissions, Object source, Date expires,
            Date lastRefresh, Date dataAccessExpirationTime, String graphDomain) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = permissions;
        this.declinedPermissions = declinedPermissions;
        this.expiredPermissions = expiredPermissions;
        this.source = source;
        this.expires = expires;
        this.lastRefresh = lastRefresh;
        this.dataAccessExpirationTime = dataAccessExpirationTime;
        this.graphDomain = graphDomain;
    }
}

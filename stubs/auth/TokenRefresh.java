// Stand-in for the Facebook SDK's access-token refresh result (no Facebook login here).
package auth;

public class TokenRefresh {
    public String accessToken;
    public int expiresAt;
    public int expiresIn;
    public Long dataAccessExpirationTime;
    public String graphDomain;
}

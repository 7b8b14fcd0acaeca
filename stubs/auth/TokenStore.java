// Stand-in for the Facebook SDK's current access token: there is no Facebook login here.
package auth;

public final class TokenStore {
    private TokenStore() {
    }

    public static com.facebook.a_2 currentToken() {
        return null;
    }
}

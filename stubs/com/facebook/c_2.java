// Stand-in for the Facebook SDK's token-refresh batch callback state.
package com.facebook;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import auth.TokenRefresh;

public class c_2 {
    public TokenRefresh a;
    public AccessToken b;
    public AtomicBoolean c;
    public Set d;
    public Set e;
    public Set f;
    public AccessTokenManager g;
}

// Stand-in for Facebook Audience Network's com.facebook.ads.Ad (no network here).
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    boolean isAdInvalidated();

    void destroy();
}

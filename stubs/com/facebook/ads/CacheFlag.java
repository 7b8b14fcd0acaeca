// Stand-in for Facebook Audience Network's com.facebook.ads.CacheFlag.
package com.facebook.ads;

public enum CacheFlag {
    NONE, ICON, IMAGE, VIDEO, ALL
}

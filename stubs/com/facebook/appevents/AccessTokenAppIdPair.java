// Stand-in for the Facebook SDK's com.facebook.appevents.AccessTokenAppIdPair.
package com.facebook.appevents;

/**
 * Holds no token or app id here, unlike the Facebook SDK's pair.
 */
public class AccessTokenAppIdPair {
}

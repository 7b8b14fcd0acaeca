// Stand-in for a Facebook Audience Network internal (a native ad holding its listener).
package nativead;

import adevents.AdEventListener;

public class NativeAdHolder {
    public AdEventListener listener;
}

// Stand-in for the Facebook SDK's ShareDialog.canShow check: no Facebook app can show it.
package com.facebook.appevents;

public final class g_2 {
    public static boolean d(Class contentType) {
        return false;
    }
}

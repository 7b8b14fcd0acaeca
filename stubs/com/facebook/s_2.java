// Stand-in for the Facebook SDK's FacebookSdk: the context is whatever the app sets, null by default.
package com.facebook;

import android.content.Context;

public final class s_2 {
    public static Context context;

    public static Context a() {
        return context;
    }

    /** The Facebook app id: none here unless the app sets one. */
    public static String applicationId;

    public static String b() {
        return applicationId;
    }
}

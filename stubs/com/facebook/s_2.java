// Stand-in for the Facebook SDK's FacebookSdk: the context is whatever the app sets, null by default.
package com.facebook;

import android.content.Context;

public final class s_2 {
    public static Context context;

    public static Context a() {
        return context;
    }
}

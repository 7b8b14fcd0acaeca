// Stand-in for AdMob's flag registry: Lb is the flag ScrollAdLoader checks before loading on a
// background executor; a(context) loads the flags (there are none to load here).
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class F7_2 {
    public static final f8_2 Lb = new f8_2(Boolean.FALSE);

    private F7_2() {
    }

    public static void a(Context context) {
    }
}

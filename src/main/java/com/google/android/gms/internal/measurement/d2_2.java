/*
 * Records an opened item as one debug log line under the tag ItemOpened, source first, then title
 * and url; the context argument is never read.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.util.Log;

/**
 * The app's "item opened" analytics hook (R8 put it under this name): the entry lists, the video
 * tabs and the video search call v(...) with the item and a source code ("k", "y", "n" entry lists,
 * "c" video tab, "f" video search). No analytics service is set up, so it only writes a debug log.
 */
public final class d2_2 {
    private d2_2() {
    }

    public static void v(Context context, String title, String url, String source) {
        // Null arguments print as "null" through string concatenation, so this line cannot fail on
        // them.
        Log.d("ItemOpened", source + " " + title + " " + url);
    }
}

// Stand-in for an emoji2 internal (DefaultEmojiCompatConfig): no font provider here.
package com.bumptech.glide;

import android.content.Context;

public class d_2 {
    public static U1.E_2 f(Context context) {
        return null;
    }
}

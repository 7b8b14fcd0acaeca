// Stand-in for an emoji2 internal (EmojiCompat metadata loader callback).
package com.bumptech.glide;

public class e_2 {
    public void f(Throwable error) {
    }
}

// Stand-in for AdMob's native ad options parcel as ScrollAdLoader builds it; a() gives the
// NativeAdOptions stand-in with the video options (the other values are not used by the stand-in).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nativead.NativeAdOptions;

import m4.a1_2;

public class E8_2 {
    public final a1_2 videoOptions;

    public E8_2(int version, boolean returnUrlsForImageAssets, int imageOrientation,
                boolean requestMultipleImages, int adChoicesPlacement, a1_2 videoOptions,
                boolean customMuteThisAd, int mediaAspectRatio, int swipeGestureDirection,
                boolean tapsAllowed, int swipeToClickDirection) {
        this.videoOptions = videoOptions;
    }

    public NativeAdOptions a() {
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        if (videoOptions != null) {
            builder.setVideoOptions(videoOptions.options.options);
        }
        return builder.build();
    }
}

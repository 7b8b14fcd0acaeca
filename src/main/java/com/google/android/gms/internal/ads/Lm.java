/*
 * An AdMob listener whose onAdLoaded makes the held target visible, and only when the kind is 3
 * and the target is a View; any other kind, or a target that is not a View, leaves everything as
 * it was.
 */
package com.google.android.gms.internal.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * The app's own AdMob ad listener. Kind 3 (AdViews.loadRectangleBanner) holds the rectangle
 * banner's placeholder and shows it once the ad loads, as VisibilityAdListener does for the
 * Facebook rectangle; kind 2 (the native ad loader in ScrollAdLoader) holds the activity and
 * changes nothing.
 */
public final class Lm extends AdListener {
    public final int kind;
    public final Object target;

    public Lm(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAdLoaded() {
        // Both tests are needed: a kind-3 listener whose target is not a View is skipped instead
        // of failing the cast.
        if (kind == 3 && target instanceof View) {
            ((View) target).setVisibility(View.VISIBLE);
        }
    }
}

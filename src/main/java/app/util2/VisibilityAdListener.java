/*
 * Reveals a RelativeLayout when its com.facebook.ads ad loads. Other events leave it untouched, so
 * after an error it keeps whatever visibility it already had.
 */
package app.util2;

import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class VisibilityAdListener implements AdListener {
    public final RelativeLayout container;

    public VisibilityAdListener(RelativeLayout relativeLayout) {
        this.container = relativeLayout;
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // Only visibility changes; the container's children are left as they are.
        this.container.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}

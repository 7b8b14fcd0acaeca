package app.util2;

import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Reveals the container once an ad loads. Errors leave its visibility unchanged.
 */
public final class VisibilityAdListener implements AdListener {
    public final RelativeLayout listener;

    public VisibilityAdListener(RelativeLayout relativeLayout) {
        this.listener = relativeLayout;
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // 0 is View.VISIBLE.
        this.listener.setVisibility(0);
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}

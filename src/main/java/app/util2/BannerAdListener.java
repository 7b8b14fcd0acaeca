/*
 * Receives banner ad events from the com.facebook.ads SDK for an integer kind fixed at
 * construction. Its overridden load, error, click and impression callbacks each read kind into a
 * local variable.
 */
package app.util2;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class BannerAdListener implements AdListener {
    /**
     * Set once in the constructor and read by each overridden callback.
     */
    public final int kind;

    public BannerAdListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        int current = kind;
    }

    private final void onAdCollapsed(Ad ad) {
    }

    private final void onAdDismissed(Ad ad) {
    }

    private final void onAdExpanded(Ad ad) {
    }

    private final void onAdFailed(Ad ad, AdError adError) {
    }

    private final void onAdFailureLogged(Ad ad, AdError adError) {
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        int current = kind;
    }

    private final void onAdPrepared(Ad ad) {
    }

    private final void onAdReady(Ad ad) {
    }

    private final void onAdShown(Ad ad) {
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        int current = kind;
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        int current = kind;
    }
}

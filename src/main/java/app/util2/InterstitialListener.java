/*
 * Relays interstitial ad events from the com.facebook.ads SDK to AppUtils as load, failure, open
 * and close marks. Each mark is passed the context supplied at construction, and clicks and
 * impressions trigger nothing.
 */
package app.util2;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public final class InterstitialListener implements InterstitialAdListener {
    /**
     * The single context handed to every AppUtils mark for this ad.
     */
    public final Context context;

    public InterstitialListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onAdClicked(Ad ad) {
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        Context context = this.context;
        AppUtils.markInterstitialAdLoaded(context);
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        Context context = this.context;
        AppUtils.markInterstitialAdFailed(context);
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
        Context context = this.context;
        // Dismissal records the close, the counterpart of the open mark made in
        // onInterstitialDisplayed.
        AppUtils.markInterstitialAdClosed(context);
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
        Context context = this.context;
        AppUtils.markInterstitialAdOpened(context);
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }
}

/*
 * Google Mobile Ads listener for banners tagged with an integer type; BannerAdRunnable creates it
 * with type 0. Its load and load-failure overrides each read type into a local variable.
 */
package app.util2;

public final class BannerViewCallback extends com.google.android.gms.ads.AdListener {
    public final int type;

    public BannerViewCallback(int type) {
        this.type = type;
    }

    private final void handleFailure(com.google.android.gms.ads.LoadAdError adInfo) {
    }

    private final void onAdReloaded(com.google.android.gms.ads.LoadAdError adInfo) {
    }

    private final void onBannerHidden() {
    }

    private final void onBannerShown() {
    }

    @Override
    public final void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adInfo) {
        int current = type;
    }

    @Override
    public final void onAdLoaded() {
        int current = type;
    }
}

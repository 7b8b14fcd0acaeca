package app.util2;

/**
 * Callbacks only read the stored type, so load success or failure leaves the banner unchanged.
 */
public final class BannerViewCallback extends adsdk.AdViewListener {
    public final int type;

    public BannerViewCallback(int type) {
        this.type = type;
    }

    private final void handleFailure(adsdk.AdInfo adInfo) {
    }

    private final void onAdReloaded(adsdk.AdInfo adInfo) {
    }

    private final void onBannerHidden() {
    }

    private final void onBannerShown() {
    }

    @Override
    public final void onAdFailedToLoad(adsdk.AdInfo adInfo) {
        int current = type;
    }

    @Override
    public final void onAdLoaded() {
        int current = type;
    }
}

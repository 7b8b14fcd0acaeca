/*
 * Builds and loads a Google Mobile Ads banner when run. It replaces the container's children with
 * the banner and picks the ad size from a remote config flag for the top or bottom slot. It then
 * attaches a BannerViewCallback with type 0 and starts loading. The unit id, size and listener are
 * all set before loadAd.
 */
package app.util2;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.RelativeLayout;

public final class BannerAdRunnable implements Runnable {
    public final String adUnitId;
    public final com.google.android.gms.ads.AdView ads;
    public final Activity context;
    public final RelativeLayout container;
    /**
     * Chooses between the bottom and top remote config flags, and picks the fallback size when
     * sizing throws.
     */
    public final boolean isBottom;

    public BannerAdRunnable(Activity context, com.google.android.gms.ads.AdView ads, RelativeLayout container, String adUnitId, boolean isBottom) {
        this.context = context;
        this.ads = ads;
        this.container = container;
        this.adUnitId = adUnitId;
        this.isBottom = isBottom;
    }

    @Override
    public final void run() {
        com.google.android.gms.ads.AdSize adSizeType;
        Activity activity = this.context;
        final com.google.android.gms.ads.AdView banner = ads;
        BannerViewCallback bannerViewCallback = new BannerViewCallback(0);
        banner.setAdUnitId(adUnitId);
        RelativeLayout relativeLayout = container;
        // Clearing first leaves the banner as the container's only child.
        relativeLayout.removeAllViews();
        relativeLayout.addView(banner);
        // Adaptive size from the container width when enabled remotely.
        if (isBottom ? config.RemoteConfig.getInstance().getBoolean("show_adaptive_banner_bottom") : config.RemoteConfig.getInstance().getBoolean("show_adaptive_banner_top")) {
            try {
                Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();

                final DisplayMetrics displayMetrics = new DisplayMetrics();
                defaultDisplay.getMetrics(displayMetrics);
                float density = displayMetrics.density;
                float width = (float) relativeLayout.getWidth();
                // A container that is not yet laid out reports width 0, so the display width is
                // used instead.
                if (width == 0.0f) {
                    width = (float) displayMetrics.widthPixels;
                }
                // The adaptive API takes width in dp. For example, 1080 px at density 2.75 gives
                // 392 dp after truncation to int.
                adSizeType = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (width / density));
            } catch (Exception e) {
                // If measuring or sizing throws, the bottom slot falls back to LARGE_BANNER and
                // the top slot to BANNER.
                adSizeType = isBottom ? com.google.android.gms.ads.AdSize.LARGE_BANNER : com.google.android.gms.ads.AdSize.BANNER;
            }
        } else {
            // With the flag off, both slots get the standard BANNER size.
            adSizeType = com.google.android.gms.ads.AdSize.BANNER;
        }
        banner.setAdSize(adSizeType);
        final com.google.android.gms.ads.AdRequest.Builder requestBuilder = new com.google.android.gms.ads.AdRequest.Builder();
        // A request with no extra targeting or extras added.
        final com.google.android.gms.ads.AdRequest request = requestBuilder.build();
        banner.setAdListener(bannerViewCallback);
        banner.loadAd(request);
    }
}

/*
 * AdMob calls back on one of two paths after an interstitial request: on success the ad is stored
 * on the activity, on failure that field is set to null, and either way AppUtils records the
 * outcome for the activity. setInterstitial picks the field by mode, so mode and activity class
 * must agree.
 */
package ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welridor.app.ui.activities.feed.EntryDetailActivity;
import com.welridor.app.ui.activities.feed.EntryDetailsActivity;
import com.welridor.app.ui.activities.youtube.YoutubeSearchActivity;

import app.ads.BaseActivity;
import app.util2.AppUtils;

/**
 * AdMob interstitial load callback of EntryDetailActivity (mode 0), EntryDetailsActivity (1) and
 * YoutubeSearchActivity (2): keeps the loaded ad on the screen, or clears it, and marks the event.
 */
public final class InterstitialLoadListener extends InterstitialAdLoadCallback {

    public final BaseActivity activity;
    public final int mode;

    /**
     * mode must match the activity's own class; a mismatch throws ClassCastException at the first
     * callback.
     */
    public InterstitialLoadListener(BaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd ad) {
        setInterstitial(ad);
        AppUtils.markInterstitialAdLoaded(activity);
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        // Setting null means an earlier ad is not kept after a failed request.
        setInterstitial(null);
        AppUtils.markInterstitialAdFailed(activity);
    }

    private void setInterstitial(InterstitialAd ad) {
        switch (mode) {
            case 0:
                ((EntryDetailActivity) activity).admobInterstitial = ad;
                break;
            case 1:
                ((EntryDetailsActivity) activity).admobInterstitial = ad;
                break;
            default:
                ((YoutubeSearchActivity) activity).admobInterstitial = ad;
        }
    }
}

/*
 * Reacts to full-screen ad events for one of three host screens, picked by mode. When the ad
 * shows, it clears the host's stored interstitial and marks the ad as opened. When the ad is
 * dismissed or fails to show, it marks it as closed. Host and activity are fixed at construction,
 * and mode must match the host's concrete type: the show callback casts host to MainActivity for
 * 0, MyWebViewActivity for 1 and YoutubePlayerFsActivity for any other value.
 */
package app.ads;

import android.app.Activity;

import com.welridor.app.ui.activities.MainActivity;
import com.welridor.app.ui.activities.MyWebViewActivity;
import com.welridor.app.ui.activities.youtube.YoutubePlayerFsActivity;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import app.util2.AppUtils;

public final class ActivityCleanupTask extends FullScreenContentCallback {

    public final int mode;
    public final BaseActivity host;
    public final Activity activity;

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (mode) {
            case 0:
                // Mode 0 casts to FragmentActivity, so the activity given for that mode must be
                // one, or this throws ClassCastException.
                AppUtils.markInterstitialAdClosed((FragmentActivity) activity);
                break;
            case 1:
                AppUtils.markInterstitialAdClosed(activity);
                break;
            default:
                AppUtils.markInterstitialAdClosed(activity);
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // A failed show takes the same closing path as a dismissal, so the ad is marked closed in
        // either case.
        switch (mode) {
            case 0:
                AppUtils.markInterstitialAdClosed((FragmentActivity) activity);
                break;
            case 1:
                AppUtils.markInterstitialAdClosed(activity);
                break;
            default:
                AppUtils.markInterstitialAdClosed(activity);
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (mode) {
            // The host's reference is cleared before the ad is marked opened, so the host no
            // longer holds this ad object once it is on screen.
            case 0:
                ((MainActivity) host).admobInterstitial = null;
                AppUtils.markInterstitialAdOpened((FragmentActivity) activity);
                break;
            case 1:
                ((MyWebViewActivity) host).admobInterstitial = null;
                AppUtils.markInterstitialAdOpened(activity);
                break;
            default:
                ((YoutubePlayerFsActivity) host).admobInterstitial = null;
                AppUtils.markInterstitialAdOpened(activity);
        }
    }

    public ActivityCleanupTask(BaseActivity baseActivity, Activity activity, int mode) {
        super();
        this.mode = mode;
        this.host = baseActivity;
        this.activity =  activity;
    }
}

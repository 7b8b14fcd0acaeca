package app.ads;

import android.app.Activity;

import com.welridor.app.ui.activities.MainActivity;
import com.welridor.app.ui.activities.MyWebViewActivity;
import com.welridor.app.ui.activities.youtube.YoutubePlayerFsActivity;

import adcallbacks.ActivityCallbackBase;
import app.util2.AppUtils;
import screens.AppScreen;

/**
 * Mode 0 expects a MainActivity host, mode 1 a MyWebViewActivity, and any other mode a
 * YoutubePlayerFsActivity. A mismatch throws ClassCastException in onShown.
 */
public final class ActivityCleanupTask extends ActivityCallbackBase {

    public final int mode;
    public final BaseActivity host;
    public final Activity activity;

    @Override
    public final void onDismissed() {
        switch (mode) {
            case 0:
                AppUtils.markInterstitialAdClosed((AppScreen) activity);
                break;
            case 1:
                AppUtils.markInterstitialAdClosed(activity);
                break;
            default:
                AppUtils.markInterstitialAdClosed(activity);
        }
    }

    @Override
    public final void onShowFailed() {
        switch (mode) {
            case 0:
                AppUtils.markInterstitialAdClosed((AppScreen) activity);
                break;
            case 1:
                AppUtils.markInterstitialAdClosed(activity);
                break;
            default:
                AppUtils.markInterstitialAdClosed(activity);
        }
    }

    @Override
    public final void onShown() {
        switch (mode) {
            case 0:
                ((MainActivity) host).admobInterstitial = null;
                AppUtils.markInterstitialAdOpened((AppScreen) activity);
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

package com.google.ads.mediation;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.welridor.app.ui.activities.feed.EntryDetailActivity;
import com.welridor.app.ui.activities.feed.EntryDetailsActivity;
import com.welridor.app.ui.activities.youtube.YoutubeSearchActivity;

import app.util2.AppUtils;

/**
 * The app's own AdMob full-screen callback of EntryDetailActivity (mode 1), EntryDetailsActivity
 * (2) and YoutubeSearchActivity (3): a shown ad is used up and marked opened; dismissed or failed,
 * it is marked closed.
 */
public final class d_2 extends FullScreenContentCallback {

    public final Activity activity;
    public final int mode;

    public d_2(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        switch (mode) {
            case 1:
                ((EntryDetailActivity) activity).admobInterstitial = null;
                break;
            case 2:
                ((EntryDetailsActivity) activity).admobInterstitial = null;
                break;
            default:
                ((YoutubeSearchActivity) activity).admobInterstitial = null;
        }
        AppUtils.markInterstitialAdOpened(activity);
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AppUtils.markInterstitialAdClosed(activity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        AppUtils.markInterstitialAdClosed(activity);
    }
}

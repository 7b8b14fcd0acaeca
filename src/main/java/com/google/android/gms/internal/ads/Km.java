package com.google.android.gms.internal.ads;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.welridor.app.ui.activities.MainActivity;
import com.welridor.app.ui.activities.MyWebViewActivity;

import app.ads.BaseActivity;
import app.util2.AppUtils;

/**
 * The app's own AdMob interstitial load callback for MainActivity (mode 1) and MyWebViewActivity
 * (mode 2): keeps the loaded ad on the screen, or clears it, and marks the event in the prefs.
 */
public final class Km extends InterstitialAdLoadCallback {

    public final BaseActivity host;
    public final Context context;
    public final int mode;

    public Km(BaseActivity host, Context context, int mode) {
        this.host = host;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd ad) {
        setInterstitial(ad);
        AppUtils.markInterstitialAdLoaded(context);
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        setInterstitial(null);
        AppUtils.markInterstitialAdFailed(context);
    }

    private void setInterstitial(InterstitialAd ad) {
        if (mode == 1) {
            ((MainActivity) host).admobInterstitial = ad;
        } else {
            ((MyWebViewActivity) host).admobInterstitial = ad;
        }
    }
}

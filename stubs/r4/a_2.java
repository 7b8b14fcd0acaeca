// Stand-in for AdMob's InterstitialAd.load under its short name: hands on to the InterstitialAd stand-in.
package r4;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class a_2 {
    private a_2() {
    }

    public static void a(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        InterstitialAd.load(context, adUnitId, request, callback);
    }
}

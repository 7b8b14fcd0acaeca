/*
 * Handles the arrival of an AdMob native ad for an entry fragment. The ad is destroyed if the
 * activity is closing or the fragment is detached; otherwise it is stored on the fragment and,
 * when the container has an adLayout, wrapped in a NativeAdView showing only a headline and placed
 * in that layout.
 */
package app.ads;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.entrydetail.EntryDetailFragment;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.welridor.app.R;

/**
 * Receives the AdMob native ad of the entry page (kind 11, started by ScrollAdLoader): keeps it on
 * the fragment and shows it in the fragment's ad layout.
 */
public final class AdCallback implements NativeAd.OnNativeAdLoadedListener {
    public final EntryDetailFragment fragment;
    public final FragmentActivity activity;
    public final View container;
    public final int kind;

    public AdCallback(EntryDetailFragment fragment, FragmentActivity activity, View container, int kind) {
        this.fragment = fragment;
        this.activity = activity;
        this.container = container;
        this.kind = kind;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // A closing screen can't host the ad, so the ad is destroyed to release it.
        if (activity.isDestroyed() || activity.isFinishing() || !fragment.isAdded()) {
            nativeAd.destroy();
            return;
        }
        // Stored before the layout lookup, so the fragment holds the ad even when its container
        // has no adLayout.
        fragment.adMobNativeAd = nativeAd;
        RelativeLayout adLayout = container.findViewById(R.id.adLayout);
        if (adLayout == null) {
            return;
        }
        NativeAdView adView = new NativeAdView(activity);
        TextView headline = new TextView(activity);
        headline.setText(nativeAd.getHeadline());
        adView.addView(headline);
        // The headline is registered on the ad view before setNativeAd binds the ad to it.
        adView.setHeadlineView(headline);
        adView.setNativeAd(nativeAd);
        // Removes an earlier ad view so the layout shows only this one.
        adLayout.removeAllViews();
        adLayout.addView(adView);
        adLayout.setVisibility(View.VISIBLE);
    }
}

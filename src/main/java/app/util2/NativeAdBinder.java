/*
 * Listens to a com.facebook.ads native ad. Once it loads, it inflates a native ad layout, fills it
 * with the ad's text and media, and places it into the adLayout slot of a given container view.
 * Clicks, loads and errors are each recorded in default shared preferences as a fresh random UUID
 * under their own key. Binding only happens for the NativeAd this binder was built with, and only
 * while the host activity is alive.
 */
package app.util2;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.UUID;

import media.MediaEventListener;

import com.welridor.app.R;

public final class NativeAdBinder implements NativeAdListener {
    public final FragmentActivity activity;
    public final View container;
    /**
     * The ad whose load triggers binding; compared by reference with the ad passed to each
     * onAdLoaded call.
     */
    public final NativeAd nativeAd;

    public NativeAdBinder(FragmentActivity activity, NativeAd nativeAd, View container) {
        this.activity = activity;
        this.nativeAd = nativeAd;
        this.container = container;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        // A new UUID each time makes every click store a value different from the previous one
        // under the same key.
        String uuid = UUID.randomUUID().toString();
        FragmentActivity hostActivity = this.activity;
        // apply writes to disk asynchronously and reports no failure to the caller.
        PreferenceManager.getDefaultSharedPreferences(hostActivity).edit().putString("on_native_ad_clicked", uuid).apply();
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        String uuid = UUID.randomUUID().toString();
        FragmentActivity hostActivity = this.activity;
        PreferenceManager.getDefaultSharedPreferences(hostActivity).edit().putString("on_native_ad_loaded", uuid).apply();
        NativeAd targetAd = this.nativeAd;
        // Reference comparison: a load callback for any other ad object records its UUID but binds
        // nothing.
        if (targetAd == ad) {
            // A destroyed or finishing activity cannot host the views, so the ad is destroyed and
            // nothing is inflated.
            if (hostActivity.isDestroyed() || hostActivity.isFinishing()) {
                targetAd.destroy();
                return;
            }
            // Inflate the native ad layout and bind the loaded ad's assets to it.
            NativeAdLayout nativeAdLayout = (NativeAdLayout) hostActivity.getLayoutInflater().inflate(R.layout.fb_native_ad_layout, (ViewGroup) null);
            // Everything below is skipped if inflation yields null, or if the ad is no longer
            // loaded or has been invalidated.
            if (nativeAdLayout != null) {
                LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.ad_choices_container);
                // Drops any earlier view registration before this new layout is registered.
                targetAd.unregisterView();
                if (targetAd.isAdLoaded() && !targetAd.isAdInvalidated()) {
                    if (adChoicesContainer != null) {
                        // The options view is placed first in its cleared container; a layout
                        // without that container simply shows no options view.
                        AdOptionsView adOptionsView = new AdOptionsView(hostActivity, targetAd, nativeAdLayout);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);
                    }
                    MediaView adMediaView = nativeAdLayout.findViewById(R.id.native_ad_media);
                    MediaView adIconView = nativeAdLayout.findViewById(R.id.native_ad_icon);
                    TextView titleView = nativeAdLayout.findViewById(R.id.native_ad_title);
                    TextView bodyView = nativeAdLayout.findViewById(R.id.native_ad_body);
                    TextView socialContextView = nativeAdLayout.findViewById(R.id.native_ad_social_context);
                    Button callToActionButton = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
                    Context context = nativeAdLayout.getContext();
                    adMediaView.setListener(new MediaEventListener(context, 3));
                    socialContextView.setText(targetAd.getAdSocialContext());
                    callToActionButton.setText(targetAd.getAdCallToAction());
                    // Without a call to action the button is INVISIBLE, so it keeps its space.
                    callToActionButton.setVisibility(targetAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    // The title view shows the advertiser name.
                    titleView.setText(targetAd.getAdvertiserName());
                    bodyView.setText(targetAd.getAdBodyText());
                    // Only the icon, media and call-to-action respond to taps. The title, body and
                    // social context are tagged but not clickable.
                    ArrayList clickableViews = new ArrayList();
                    clickableViews.add(adIconView);
                    clickableViews.add(adMediaView);
                    clickableViews.add(callToActionButton);
                    // adMediaView is passed as the main media and adIconView as the icon, matching
                    // the AD_ICON tag below.
                    targetAd.registerViewForInteraction(nativeAdLayout, adMediaView, adIconView, clickableViews);
                    // Each tag marks a view with the ad component it displays.
                    NativeAdBase.NativeComponentTag.tagView(adIconView, NativeAdBase.NativeComponentTag.AD_ICON);
                    NativeAdBase.NativeComponentTag.tagView(titleView, NativeAdBase.NativeComponentTag.AD_TITLE);
                    NativeAdBase.NativeComponentTag.tagView(bodyView, NativeAdBase.NativeComponentTag.AD_BODY);
                    NativeAdBase.NativeComponentTag.tagView(socialContextView, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
                    NativeAdBase.NativeComponentTag.tagView(callToActionButton, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
                    // The container must hold a RelativeLayout with id adLayout. Its existing
                    // children are replaced by the new ad layout.
                    View adSlot = this.container.findViewById(R.id.adLayout);
                    RelativeLayout relativeLayout = (RelativeLayout) adSlot;
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(nativeAdLayout);
                }
            }
        }
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        String uuid = UUID.randomUUID().toString();
        FragmentActivity hostActivity = this.activity;
        // Errors only record a UUID; the ad is neither destroyed nor hidden here.
        PreferenceManager.getDefaultSharedPreferences(hostActivity).edit().putString("on_native_ad_failed", uuid).apply();
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
    }
}

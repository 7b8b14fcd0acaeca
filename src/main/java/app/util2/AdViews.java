/*
 * Places banner, medium-rectangle and native ads into layout containers, using Google Mobile Ads
 * views in the loadBanner, loadBottomBanner, loadRectangleBanner and populateNativeAd methods and
 * com.facebook.ads views in the rest. Each loader looks up a RelativeLayout by id, empties it,
 * adds the ad view, attaches a listener and starts a load, so calling one again leaves a single ad
 * in that container. The two rectangle loaders also show or hide a placeholder view. A
 * remote-config flag decides this, and the key read depends on the caller's activity class.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.internal.ads.Lm;
import com.welridor.app.R;

import config.RemoteConfig;

import java.util.EnumSet;

public abstract class AdViews {
    /**
     * isBottom picks the container: true for the bottom banner, false for the top one. The load is posted
     * to the container, so it runs later on the UI thread rather than inside this call.
     */
    public static void loadBanner(Activity activity, com.google.android.gms.ads.AdView adMobBanner, String adUnitId, boolean isBottom) {
        RelativeLayout relativeLayout = activity.findViewById(isBottom ? R.id.my_bottom_banner : R.id.my_top_banner);
        relativeLayout.post(new BannerAdRunnable(activity, adMobBanner, relativeLayout, adUnitId, isBottom));
    }

    public static void loadBottomBanner(Activity activity, com.google.android.gms.ads.AdView adMobBanner, String adUnitId) {
        RelativeLayout relativeLayout = activity.findViewById(R.id.my_less_bottom_banner);
        // Shown before loading, so the container takes space while the request is pending and
        // stays shown if it fails.
        relativeLayout.setVisibility(View.VISIBLE);
        // The listener is attached just before loadAd, so it is in place for every event of this
        // load.
        BannerViewCallback bannerCallback = new BannerViewCallback(1);
        adMobBanner.setAdUnitId(adUnitId);
        // Clearing first keeps one banner after repeat calls; adMobBanner must not already sit in
        // another parent, or addView throws IllegalStateException.
        relativeLayout.removeAllViews();
        relativeLayout.addView(adMobBanner);
        // Ad unit and size both have to be set before loadAd; the request itself carries no
        // extras.
        adMobBanner.setAdSize(AdSize.BANNER);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        AdRequest request = requestBuilder.build();
        adMobBanner.setAdListener(bannerCallback);
        adMobBanner.loadAd(request);
    }

    public static void loadRectangleBanner(Context context, View view, com.google.android.gms.ads.AdView adView, String adUnitId) {
        RelativeLayout relativeLayout = view.findViewById(R.id.native_temp_holder_rect);
        RelativeLayout adContainer = view.findViewById(R.id.ad_rectangle_container);
        String simpleClassName = context.getClass().getSimpleName();
        // Key choice by caller: a context whose class is EntryDetailActivity or
        // EntryDetailsActivity reads show_feed_rectangle_banner_placeholder, any other class reads
        // show_rectangle_banner_placeholder. The name comes from the context's own class, so an
        // application or wrapped context always takes the second key.
        boolean showAdPlaceholder = (simpleClassName.equals("EntryDetailsActivity") || simpleClassName.equals("EntryDetailActivity")) ?
                RemoteConfig.getInstance().getBoolean("show_feed_rectangle_banner_placeholder") : RemoteConfig.getInstance().getBoolean("show_rectangle_banner_placeholder");
        // GONE removes the placeholder from layout entirely instead of leaving blank space.
        relativeLayout.setVisibility(showAdPlaceholder ? View.VISIBLE : View.GONE);
        // The listener receives the placeholder, so any later change to it after a load event
        // happens there rather than in this method.
        Lm bannerViewCallback = new Lm(3, relativeLayout);

        adView.setAdUnitId(adUnitId);
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adView.setAdListener(bannerViewCallback);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        adView.loadAd(requestBuilder.build());
    }

    public static void showAdView(Activity activity, AdView adView, boolean isBottom) {
        RelativeLayout relativeLayout = activity.findViewById(isBottom ? R.id.my_bottom_banner : R.id.my_top_banner);
        // Differs from showBottomAdView only in the container id, the listener argument (1 here, 0
        // there) and that method's visibility change.
        BannerAdListener adListener = new BannerAdListener(1);
        relativeLayout.removeAllViews();
        relativeLayout.addView(adView);
        // The listener has to be set on the config builder before build() to take part in this
        // load.
        AdView.AdViewLoadConfigBuilder loadBuilder = adView.buildLoadAdConfig();
        loadBuilder.withAdListener(adListener);
        adView.loadAd(loadBuilder.build());
    }

    public static void showBottomAdView(Activity activity, AdView adView) {
        RelativeLayout relativeLayout = activity.findViewById(R.id.my_less_bottom_banner);
        relativeLayout.setVisibility(View.VISIBLE);
        BannerAdListener adListener = new BannerAdListener(0);
        relativeLayout.removeAllViews();
        relativeLayout.addView(adView);
        AdView.AdViewLoadConfigBuilder loadBuilder = adView.buildLoadAdConfig();
        loadBuilder.withAdListener(adListener);
        adView.loadAd(loadBuilder.build());
    }

    public static void loadInterstitial(Context context, InterstitialAd interstitialAd) {
        InterstitialListener listener = new InterstitialListener(context);
        // An already-loaded ad is kept as is, so calling again before it is shown starts no new
        // request.
        if (interstitialAd.isAdLoaded()) {
            return;
        }

        InterstitialAd.InterstitialAdLoadConfigBuilder loadBuilder = interstitialAd.buildLoadAdConfig();
        loadBuilder.withAdListener(listener);
        // VIDEO asks the SDK to cache video assets during the load rather than fetching them when
        // the ad is shown.
        loadBuilder.withCacheFlags(EnumSet.of(CacheFlag.VIDEO));
        interstitialAd.loadAd(loadBuilder.build());
    }

    public static void loadRectangleAdView(Context context, View view, AdView adView) {
        RelativeLayout adPlaceholder = view.findViewById(R.id.native_temp_holder_rect);
        RelativeLayout container = view.findViewById(R.id.ad_rectangle_container);
        String className = context.getClass().getSimpleName();
        // Same class-name rule as loadRectangleBanner, so both rectangle loaders pick placeholder
        // keys identically.
        boolean isDetailActivity = className.equals("EntryDetailsActivity") || className.equals("EntryDetailActivity");
        boolean showAd;
        if (isDetailActivity) {
            showAd = RemoteConfig.getInstance().getBoolean("show_feed_rectangle_banner_placeholder");
        } else {
            showAd = RemoteConfig.getInstance().getBoolean("show_rectangle_banner_placeholder");
        }

        adPlaceholder.setVisibility(showAd ? View.VISIBLE : View.GONE);
        // The placeholder is handed to the listener, which can change it once the load reports
        // back.
        VisibilityAdListener adListener = new VisibilityAdListener(adPlaceholder);
        container.removeAllViews();
        container.addView(adView);
        AdView.AdViewLoadConfigBuilder loadBuilder = adView.buildLoadAdConfig();
        loadBuilder.withAdListener(adListener);
        adView.loadAd(loadBuilder.build());
    }

    public static void populateNativeAd(NativeAd nativeAd, NativeAdView nativeAdView) {
        // Asset views must be registered before the getters below are used, since those getters
        // return exactly these looked-up views; the casts further down require each id to be a
        // TextView, Button, ImageView or RatingBar as used.
        nativeAdView.setMediaView(nativeAdView.findViewById(R.id.assetMediaView));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.assetHeadlineText));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.assetBodyText));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.assetCallToAction));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.assetIcon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.assetPrice));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.assetStars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.assetStoreName));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.assetAdvertiserName));
        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        // Headline and media are filled with no null check, unlike the optional assets that
        // follow.
        nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the view's space in the layout; icon, price, store and rating use
            // GONE instead and collapse.
            nativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            nativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            nativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) nativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            nativeAdView.getPriceView().setVisibility(View.GONE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.GONE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
        }
        // The rating arrives as a Double and is narrowed for RatingBar, for example 4.5 becomes
        // 4.5f.
        if (nativeAd.getStarRating() == null) {
            nativeAdView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Bound last, after every asset view holds its content, so the SDK registers the filled
        // views.
        nativeAdView.setNativeAd(nativeAd);
    }
}

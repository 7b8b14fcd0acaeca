/*
 * Loads a single ad into the entry-detail screen the first time its content layout becomes visible
 * on scroll. Remote config picks the format, rectangle or native, and then the network, admob or
 * facebook. Each ad unit id falls back from a screen-specific key to a general key, a bundled
 * string resource, or an AppUtils id. The fragment's adPending flag stops scroll events from
 * repeating the work while it stays set. Subscribed users, detached fragments and unknown config
 * values get the matching release call instead of a load.
 */
package app.entrydetail;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import app.ads.AdCallback;
import app.util2.AdViews;
import app.util2.AppUtils;
import app.util2.NativeAdBinder;

import b5.p1_2;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.internal.ads.E8_2;
import com.google.android.gms.internal.ads.F7_2;
import com.google.android.gms.internal.ads.Lm;
import com.google.android.gms.internal.ads.f8_2;
import com.welridor.app.R;

import java.util.HashSet;

import m4.E0_2;
import m4.F0_2;
import m4.a1_2;
import m4.e1_2;

public final class ScrollAdLoader implements ViewTreeObserver.OnScrollChangedListener {

    public final EntryDetailFragment fragment;

    public ScrollAdLoader(EntryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        Context fragmentContext;
        SharedPreferences sharedPreferences;
        androidx.fragment.app.FragmentActivity activity;
        EntryDetailFragment fragment = this.fragment;
        View view = fragment.contentLayout;
        // Load the ad once, the first time the content becomes visible.
        if (view != null && view.getGlobalVisibleRect(EntryDetailFragment.tmpRect) && !fragment.adPending) {
            // Set before any config or load work, so even a branch that only releases ads counts
            // as the single attempt, and scroll events skip straight out while the flag stays set.
            fragment.adPending = true;

            String adType = config.RemoteConfig.getInstance().getString("default_ad_type_entry_detail");

            if (adType.equals("rectangle")) {

                fragmentContext = fragment.requireContext();

                // Small screens fall back to a native ad.
                try {

                    int smallestScreenWidthDp = fragmentContext.getResources().getConfiguration().smallestScreenWidthDp;
                    int screenHeightDp = fragmentContext.getResources().getConfiguration().screenHeightDp;

                    // e.g. a 360 dp by 640 dp screen keeps the rectangle, while a 300 dp smallest
                    // width or a 400 dp height switches to native; an exception while reading the
                    // configuration keeps the rectangle.
                    if (smallestScreenWidthDp < 320 || screenHeightDp < 456) {
                        adType = "native";
                    }
                }
                        catch (Exception unused) {

                }
            }

            // The local str is reused as a comparison value, holding native, then rectangle, and
            // later facebook.
            String str = "native";
            if (!adType.equals(str)) {
                str = "rectangle";
                if (!adType.equals(str)) {
                    // A format that is neither native nor rectangle loads nothing and only
                    // releases banner ads.
                    fragment.releaseBannerAds();
                } else {
                    if (fragment.isAdded() && !fragment.isRemoving()) {

                        fragmentContext = fragment.requireContext();
                        // Reads the app's default preferences file, named after the package with a
                        // _preferences suffix, in private mode (0).
                        sharedPreferences = fragmentContext.getSharedPreferences(
                            fragmentContext.getPackageName() + "_preferences", 0
                        );

                        // A stored subscription flag skips loading and falls through to the
                        // release call after this block.
                        if (!sharedPreferences.getBoolean("has_subscription", false)) {

                            activity = fragment.requireActivity();
                            fragmentContext = fragment.requireContext();
                            View adContainerView = fragment.requireView();

                            String bannerNetwork = config.RemoteConfig.getInstance().getString("default_banner_ads_rectangle_entry_detail");

                            // An unrecognised banner network releases banner ads; facebook and
                            // admob each create and load their own view.
                            if (!bannerNetwork.equals("admob")) {
                                if (!bannerNetwork.equals("facebook")) {

                                    fragment.releaseBannerAds();
                                } else {

                                    // Lookup order is the entry-detail rectangle key, then the
                                    // general rectangle key, then the bundled resource, each tried
                                    // only when the previous one is empty.
                                    String facebookBannerId = config.RemoteConfig.getInstance().getString("facebook_banner_id_rectangle_entry_detail");
                                    if (TextUtils.isEmpty(facebookBannerId)) {
                                        facebookBannerId = config.RemoteConfig.getInstance().getString("facebook_banner_rectangle_id");

                                        if (TextUtils.isEmpty(facebookBannerId)) {
                                            facebookBannerId = fragmentContext.getString(R.string.fb_audience_banner_rectangle_id);
                                        }
                                    }

                                    AdSize size = AdSize.RECTANGLE_HEIGHT_250;
                                    AdView facebookAdView = new AdView(fragmentContext, facebookBannerId, size);
                                    // The view is stored on the fragment, so code outside this
                                    // listener can reach it after this method returns.
                                    fragment.fbAdView = facebookAdView;
                                    AdViews.loadRectangleAdView(fragmentContext, adContainerView, facebookAdView);
                                }
                            } else {
                                // The object built here is kept on the fragment and passed, with
                                // the remote id or the AppUtils id, to loadRectangleBanner.
                                fragment.adHolder = new g4.i(fragmentContext);

                                String admobBannerId = config.RemoteConfig.getInstance().getString("admob_banner_id_rectangle_entry_detail");

                                if (TextUtils.isEmpty(admobBannerId)) {
                                    admobBannerId = AppUtils.getAdmobBannerRectangleId(fragmentContext);
                                }

                                AdViews.loadRectangleBanner(fragmentContext, adContainerView, fragment.adHolder, admobBannerId);
                            }
                            // Returning here skips the release call below, which only the
                            // subscribed, detached or removing cases reach.
                            return;
                        }
                    }

                    fragment.releaseBannerAds();
                }
            } else {
                // Banner ads are released before any native work, even when no native ad ends up
                // loading.
                fragment.releaseBannerAds();
                if (fragment.isAdded() && !fragment.isRemoving()) {

                    fragmentContext = fragment.requireContext();
                    sharedPreferences = fragmentContext.getSharedPreferences(
                        fragmentContext.getPackageName() + "_preferences", 0
                    );

                    if (!sharedPreferences.getBoolean("has_subscription", false)) {
                        activity = fragment.requireActivity();
                        fragmentContext = fragment.requireContext();
                        View adContainerView2 = fragment.requireView();
                        String nativeNetwork = config.RemoteConfig.getInstance().getString("default_native_ads_entry_detail");
                        str = "facebook";
                        if (!nativeNetwork.equals("admob")) {
                            if (!nativeNetwork.equals(str)) {
                                // An unknown native network releases native ads and returns
                                // without loading.
                                fragment.releaseNativeAds();
                                return;
                            }
                            // Uses the same three-step fallback as the banner path: the
                            // screen-specific key, the general native key, then the bundled
                            // resource.
                            String facebookNativeId = config.RemoteConfig.getInstance().getString("facebook_native_id_entry_detail");
                            if (TextUtils.isEmpty(facebookNativeId)) {
                                facebookNativeId = config.RemoteConfig.getInstance().getString("facebook_native_id");
                                if (TextUtils.isEmpty(facebookNativeId)) {
                                    facebookNativeId = fragmentContext.getString(R.string.fb_audience_native_id);
                                }
                            }
                            NativeAd facebookNative = new NativeAd(fragment.requireContext(), facebookNativeId);
                            fragment.fbNativeAd = facebookNative;
                            // The ad is stored on the fragment first, then loaded with a binder
                            // built from the activity, the ad and the root view as its listener.
                            NativeAdBinder adListener = new NativeAdBinder(activity, facebookNative, adContainerView2);
                            facebookNative.loadAd(facebookNative.buildLoadAdConfig().withAdListener(adListener).build());
                            return;
                        }

                        // On the admob path the id falls back to AppUtils when the remote key is
                        // empty, and the builder gets an AdCallback tied to this fragment,
                        // activity and view.
                        String admobNativeId = config.RemoteConfig.getInstance().getString("admob_native_id_entry_detail");
                        if (TextUtils.isEmpty(admobNativeId)) {
                            admobNativeId = AppUtils.getAdmobNativeId(fragmentContext);
                        }

                        g4.d_2 adLoaderBuilder = new g4.d_2(fragmentContext, admobNativeId);
                        adLoaderBuilder.b(new AdCallback(fragment, activity, adContainerView2, 11));
                        K0.g_2 optionsBuilder = new K0.g_2();
                        optionsBuilder.a = true;
                        try {
                            if (false) {
                                throw (RemoteException) null;
                            }
                            // Native ad options are applied to the builder; a RemoteException here
                            // is logged and loading continues.
                            adLoaderBuilder.b.b1(
                                new E8_2(
                                    4, 
                                    false, 
                                    -1, 
                                    false, 
                                    1, 
                                    new a1_2(
                                        new g4.s_2(optionsBuilder)
                                    ), 
                                    false, 
                                    0, 
                                    0, 
                                    false, 
                                    1 - 1
                                )
                            );
                        }
                                    catch (RemoteException ex) {
                            q4.i.i("Failed to specify native ad options", ex);
                        }
                        adLoaderBuilder.c(new Lm(2, activity));
                        g4.e_2 adLoader = adLoaderBuilder.a();

                        E0_2 requestBuilder = new E0_2();
                        ((HashSet) requestBuilder.e).add("B3EEABB8EE11C2BE770B684D95219ECB");
                        F0_2 adRequest = new F0_2(requestBuilder);

                        Context context = adLoader.a;

                        F7_2.a(context);

                        // Two Boolean checks decide whether the request is queued through an
                        // execute call or sent at once on the current thread; a RemoteException
                        // from the direct send is logged, not rethrown.
                        if (((Boolean) f8_2.c.n()).booleanValue() && ((Boolean) m4.s_2.e.c.a(F7_2.Lb)).booleanValue()) {
                            q4.b_2.b.execute(new p1_2(12, adLoader, adRequest, false));
                        } else {
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                adLoader.b.U(e1_2.a(context, adRequest));
                            } catch (RemoteException ex) {
                                q4.i.f("Failed to load ad.", ex);
                            }
                        }
                        return;
                    }
                }

                // Reached only when the fragment is detached or being removed, or when the user
                // has a subscription.
                fragment.releaseNativeAds();
            }
        }
    }
}

/*
 * Sets up a toolbar-backed action bar and a top banner ad, and keeps the banners of both ad
 * networks in step with the activity lifecycle. onCreate inflates the subclass layout and, only
 * when there is one, loads the top banner. It picks AdMob or Facebook from a remote config value,
 * unless the user has a subscription. prefListener (kind 0) is registered in onResume and
 * unregistered in onDestroy; through it, changes to the temporary-hide preference swap the top
 * banner for a bottom one and back. The options menu is fixed here and offers a font-size dialog
 * backed by the entry_detail_font_size preference.
 */
package app.ads;

import config.RemoteConfig;
import app.util2.AdViews;
import app.util2.AppUtils;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.welridor.app.R;

public abstract class BaseAdActivity extends BaseActivity {

    /**
     * The bottom AdMob and Facebook views are set by PrefChangeListener when ads are temporarily
     * hidden; this class only pauses, resumes and destroys them.
     */
    public com.google.android.gms.ads.AdView topAdMobView;
    public com.google.android.gms.ads.AdView bottomAdMobView;
    public AdView topFacebookAdView;
    public AdView bottomFacebookAdView;
    public ActionBar actionBar;
    /**
     * Kind 0 makes the listener cast its target to BaseAdActivity. It stays registered across
     * onPause, so preference changes still reach a paused activity.
     */
    public final PrefChangeListener prefListener = new PrefChangeListener(0, this);

    /**
     * A value of 0 or less skips the layout, the toolbar and the banner load, which leaves
     * actionBar null.
     */
    public abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutResId() > 0) {
            setContentView(getLayoutResId());
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar != null) {
                // Any exception from setSupportActionBar is swallowed, so onCreate still reaches
                // getSupportActionBar() and the banner load.
                try {
                    setSupportActionBar(toolbar);
                } catch (Exception ignored) {
                }
            }
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.show();
            }
            loadEntryBannerAd();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.entry_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // The listener is unregistered first, so no preference change arrives while the banners
        // below are being torn down.
        AppUtils.unregisterPrefsListener(this, prefListener);
        destroyTopAds();
        destroyBottomAds();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_font_size) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The preference holds the selected index as a string, with "2" as the default; a
            // stored value that is not an integer makes parseInt throw NumberFormatException.
            String sFontSize = prefs.getString("entry_detail_font_size", "2");
            int fontSize = Integer.parseInt(sFontSize);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.font_size);
            String[] sizeLabels = this.getResources().getStringArray(R.array.font_size_labels);
            // fontSize goes to the listener and is also used as the checked row, so "2"
            // pre-selects the third label of font_size_labels.
            FontSizeDialogClickListener listener = new FontSizeDialogClickListener(this, fontSize);
            builder.setSingleChoiceItems(sizeLabels, fontSize, listener);
            builder.create().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Only the AdMob views are paused and resumed; the Facebook views get no lifecycle call
        // until they are destroyed.
        if (topAdMobView != null) {
            topAdMobView.pause();
        }
        if (bottomAdMobView != null) {
            bottomAdMobView.pause();
        }
        super.onPause();
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem fontSize = menu.findItem(R.id.menu_item_font_size);
        if (fontSize != null) {
            AppUtils.tintMenuIcon(this, fontSize);
        }
        MenuItem shareItem = menu.findItem(R.id.menu_item_share_entry);
        if (shareItem != null) {
            AppUtils.tintMenuIcon(this, shareItem);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.registerPrefsListener(this, prefListener);
        if (topAdMobView != null) {
            topAdMobView.resume();
        }
        if (bottomAdMobView != null) {
            bottomAdMobView.resume();
        }
    }

    /**
     * Destroys whichever top banner exists and empties R.id.ad_container; when there is no banner
     * or no container, the matching step is skipped. The Facebook field is reset to null after
     * destroy.
     */
    public final void destroyTopAds() {
        if (topAdMobView != null) {
            topAdMobView.destroy();
        }
        if (topFacebookAdView != null) {
            topFacebookAdView.destroy();
            topFacebookAdView = null;
        }
        RelativeLayout adContainer = findViewById(R.id.ad_container);
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    /**
     * Works like destroyTopAds, for the bottom slot and R.id.ad_container_bottom;
     * PrefChangeListener calls it before it reloads the top banner.
     */
    public final void destroyBottomAds() {
        if (bottomAdMobView != null) {
            bottomAdMobView.destroy();
        }
        if (bottomFacebookAdView != null) {
            bottomFacebookAdView.destroy();
            bottomFacebookAdView = null;
        }
        RelativeLayout adContainer = findViewById(R.id.ad_container_bottom);
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    /**
     * Also called from PrefChangeListener after the hide flag is cleared, so it checks
     * has_subscription again itself. Only the values "admob" and "facebook" create a banner; any
     * other value leaves the top slot empty.
     */
    public final void loadEntryBannerAd() {
        SharedPreferences prefs = AppUtils.getPrefs(this);
        boolean hasSubscription = prefs.getBoolean("has_subscription", false);
        if (!hasSubscription) {
            String topAdsType = RemoteConfig.getInstance().getString("default_banner_ads_entry_detail");
            switch (topAdsType) {
                case "admob":
                    topAdMobView = new com.google.android.gms.ads.AdView(this);
                    String admobBannerId = RemoteConfig.getInstance().getString("admob_banner_id_entry_detail");
                    // A blank remote id falls back to the id that AppUtils supplies; the Facebook
                    // branch below uses the same fallback.
                    if (TextUtils.isEmpty(admobBannerId)) {
                        admobBannerId = AppUtils.getAdmobBannerId(this);
                    }
                    AdViews.loadBanner(this, topAdMobView, admobBannerId, true);
                    break;
                case "facebook":
                    String facebookBannerId = RemoteConfig.getInstance().getString("facebook_banner_id_entry_detail");
                    if (TextUtils.isEmpty(facebookBannerId)) {
                        facebookBannerId = AppUtils.getFacebookBannerId(this);
                    }
                    // Tablets get the 90-high Facebook banner and phones the 50-high one.
                    AdSize size = AppUtils.isTablet(this) ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
                    topFacebookAdView = new AdView(this, facebookBannerId, size);
                    AdViews.showAdView(this, topFacebookAdView, true);
                    break;
            }
        }
    }

}

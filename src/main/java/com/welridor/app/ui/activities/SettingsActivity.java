/*
 * Shows the settings screen. onCreate applies the theme, sets up the toolbar with an up button,
 * and hands a new SettingsFragment to the settings_container view. The fragment inflates
 * R.xml.preferences, optionally narrows it to a nested screen named by rootKey, and then wires
 * individual preferences from RemoteConfig strings. The feedback preference and each social link
 * preference are shown only when their RemoteConfig value is non-empty, and each gets a
 * LinkClickListener carrying that value and its own integer from 0 to 7. The social category is
 * made visible as soon as any one of its links is shown.
 */
package com.welridor.app.ui.activities;

import config.RemoteConfig;

import androidx.preference.PreferenceFragmentCompat;
import androidx.appcompat.app.ActionBar;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.welridor.app.R;

import app.ads.BaseActivity;
import common.LinkClickListener;

import app.util2.AppUtils;

public class SettingsActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so any theme it sets is already in place
        // when the layout is inflated. The false argument differs from EntryDetailActivity, which
        // passes true.
        AppUtils.applyThemeToActivity(this, false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_settings);

        Toolbar toolbar = findViewById(R.id.toolbar_activity);
        // The layout may not contain this toolbar. In that case the activity keeps whatever action
        // bar its theme provides, which may be none, so the up button is only enabled when an
        // action bar exists.
        if (toolbar != null) setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

        // This runs whether or not savedInstanceState is null, so a new SettingsFragment is
        // created on every onCreate, including after recreation.
        q0.a_2 transaction = new q0.a_2(getSupportFragmentManager());
        transaction.i(R.id.settings_container, new SettingsFragment(), null);
        transaction.d(false);
    }

    @Override
    public final Class getLauncherClass() {
        return SettingsActivity.class;
    }

    /**
     * Static nested class, so the framework can recreate the fragment by reflection without an
     * enclosing SettingsActivity instance.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {

        /**
         * Builds the preference tree. If rootKey is null, the whole inflated screen becomes the root.
         * Otherwise rootKey must be the key of a nested PreferenceScreen, or an IllegalArgumentException
         * is thrown. B0 must already be set, or a RuntimeException is thrown.
         */
        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            if (getPreferenceManager() == null)
                throw new RuntimeException("This should be called after super.onCreate.");

            // Inflating with a null root builds a fresh PreferenceScreen for the whole XML on each
            // call. findPreference on a group searches it recursively, so nested screens are found
            // too.
            PreferenceScreen currentRoot = getPreferenceManager().inflateFromResource(requireContext(), R.xml.preferences, null);
            Preference preference = currentRoot;

            if (rootKey != null) {
                preference = currentRoot.findPreference(rootKey);
                // instanceof is also false for null, so an unknown key throws the same exception
                // as a key that names a plain preference.
                if (!(preference instanceof PreferenceScreen))
                    throw new IllegalArgumentException(
                            "Preference object with key " + rootKey + " is not a PreferenceScreen");
            }

            // At this point preference is either the inflated screen itself or a nested screen
            // that passed the check above.
            PreferenceScreen newRoot = (PreferenceScreen) preference;

            // swap in the new root and schedule binding of the preferences
            PreferenceGroup oldRoot = getPreferenceScreen();
            // The swap only happens when the root actually changes; it detaches the old root.
            if (newRoot != oldRoot) {
                setPreferenceScreen(newRoot);
            }

            //feedback pref
            Preference feedbackPref = findPreference("feedback_pref");
            // findPreference searches the fragment's current screen, so with a rootKey only
            // preferences inside that nested screen are found. Keys that are not present are
            // simply skipped.
            if (feedbackPref != null) {
                //contact email
                final String email = RemoteConfig.getInstance().getString("contact_email");
                // A null or empty email hides the preference. The listener below is still
                // attached, but a hidden preference is not displayed and so cannot be clicked.
                feedbackPref.setVisible(!TextUtils.isEmpty(email));

                // Each LinkClickListener gets a different integer: 0 here and 1 to 7 for the
                // social links below.
                feedbackPref.setOnPreferenceClickListener(new LinkClickListener(this, email, 0));
            }

            //privacy pref
            Preference privacyPref = findPreference("privacy_pref");
            if (privacyPref != null) {
                privacyPref.setOnPreferenceClickListener(new com.facebook.login.p_2(8, this));
            }

            //social pref
            PreferenceCategory socialPref = findPreference("social_pref");
            // The whole social block is skipped when the category is absent. Inside it, the
            // category is only ever made visible and never hidden, so if every link value is empty
            // it keeps the visibility declared in the XML.
            if (socialPref != null) {

                //facebook
                Preference fb_pref = findPreference("social_fb_pref");
                if (fb_pref != null) {
                    final String value_facebook = RemoteConfig.getInstance().getString("facebook_url");
                    // Example: if facebook_url is empty, hide is true, so fb_pref is hidden, gets
                    // no listener and leaves the category alone. If it is non-empty, fb_pref is
                    // shown, the category is made visible and the listener is bound to the URL.
                    // The same pattern repeats for each link below.
                    boolean hide = TextUtils.isEmpty(value_facebook);
                    fb_pref.setVisible(!hide);

                    if (!hide) {
                        //make the category visible
                        socialPref.setVisible(true);
                        fb_pref.setOnPreferenceClickListener(new LinkClickListener(this, value_facebook, 1));
                    }
                }

                //instagram
                Preference ig_pref = findPreference("social_ig_pref");
                if (ig_pref != null) {
                    final String value_instagram = RemoteConfig.getInstance().getString("instagram_url");
                    boolean hide = TextUtils.isEmpty(value_instagram);
                    ig_pref.setVisible(!hide);

                    if (!hide) {
                        //make the category visible
                        socialPref.setVisible(true);
                        ig_pref.setOnPreferenceClickListener(new LinkClickListener(this, value_instagram, 2));
                    }
                }

                //telegram
                Preference tg_pref = findPreference("social_tg_pref");
                if (tg_pref != null) {
                    final String value_telegram = RemoteConfig.getInstance().getString("telegram_url");
                    boolean hide = TextUtils.isEmpty(value_telegram);
                    tg_pref.setVisible(!hide);

                    if (!hide) {
                        //make the category visible
                        socialPref.setVisible(true);
                        tg_pref.setOnPreferenceClickListener(new LinkClickListener(this, value_telegram, 3));
                    }
                }

                //tiktok
                Preference tt_pref = findPreference("social_tt_pref");
                if (tt_pref != null) {
                    final String value_tiktok = RemoteConfig.getInstance().getString("tiktok_url");
                    boolean hide = TextUtils.isEmpty(value_tiktok);
                    tt_pref.setVisible(!hide);

                    if (!hide) {
                        //make the category visible
                        socialPref.setVisible(true);
                        tt_pref.setOnPreferenceClickListener(new LinkClickListener(this, value_tiktok, 4));
                    }
                }

                //twitter / x
                Preference tw_pref = findPreference("social_tw_pref");
                if (tw_pref != null) {
                    // This entry reads the RemoteConfig key social_x_url and passes index 5.
                    final String value_twitter = RemoteConfig.getInstance().getString("social_x_url");
                    boolean hide = TextUtils.isEmpty(value_twitter);
                    tw_pref.setVisible(!hide);

                    if (!hide) {
                        //make the category visible
                        socialPref.setVisible(true);
                        tw_pref.setOnPreferenceClickListener(new LinkClickListener(this, value_twitter, 5));
                    }

                    // getIcon() loads the drawable from the icon resource id when needed, so the
                    // dark-theme tint below has a drawable to act on.

                    Drawable drawable = tw_pref.getIcon();
                    // The tint runs whether or not the preference is visible, but only in dark
                    // theme. In light theme the icon keeps its own colours.
                    if (drawable != null && AppUtils.isDarkTheme(requireActivity())) {

                        // mutate() gives this drawable its own state, so the colour filter does
                        // not spread to other drawables loaded from the same resource.
                        drawable.mutate();

                        // parseColor turns the hex string into an ARGB int with full alpha.
                        final int finalColor = Color.parseColor("#fcfcfc");
                        // BlendModeColorFilter and BlendMode exist only from API 29 (Q), so older
                        // devices use the PorterDuff overload. SRC_IN keeps the icon's alpha shape
                        // and replaces its colour.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            drawable.setColorFilter(new BlendModeColorFilter(finalColor, BlendMode.SRC_IN));
                        } else {
                            //noinspection deprecation
                            drawable.setColorFilter(finalColor, PorterDuff.Mode.SRC_IN);
                        }

                        // getIcon stores the drawable it loads and returns that same instance on
                        // later calls, so the filter is normally already on the preference's icon.
                        // setIcon only runs if a different instance comes back.
                        if (tw_pref.getIcon() != drawable) {
                            tw_pref.setIcon(drawable);
                        }
                    }
                }

                //whatsapp
                Preference wa_pref = findPreference("social_wa_pref");
                if (wa_pref != null) {
                    final String value_whatsapp = RemoteConfig.getInstance().getString("whatsapp_url");
                    boolean hide = TextUtils.isEmpty(value_whatsapp);
                    wa_pref.setVisible(!hide);

                    if (!hide) {
                        //make the category visible
                        socialPref.setVisible(true);
                        wa_pref.setOnPreferenceClickListener(new LinkClickListener(this, value_whatsapp, 6));
                    }
                }

                //youtube
                Preference yt_pref = findPreference("social_yt_pref");
                if (yt_pref != null) {
                    // YouTube reads a channel id rather than a URL and passes it unchanged to the
                    // listener with index 7.
                    final String value_youtube = RemoteConfig.getInstance().getString("youtube_channel_id");
                    boolean hide = TextUtils.isEmpty(value_youtube);
                    yt_pref.setVisible(!hide);

                    if (!hide) {
                        //make the category visible
                        socialPref.setVisible(true);
                        yt_pref.setOnPreferenceClickListener(new LinkClickListener(this, value_youtube, 7));
                    }
                }
            }
        }
    }
}

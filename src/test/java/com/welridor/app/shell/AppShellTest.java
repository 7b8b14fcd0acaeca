/*
 * Drives the whole app under Robolectric through the Shell helper, with remote config values
 * served by a LocalServer. Each test writes its config members with Shell.config and launches. It
 * then waits until the fetch flag and the menu refresh mark are in the default shared preferences
 * before checking what the user sees. The tests cover drawer items shown or hidden by config, the
 * settings links, the theme picker, the installer and VPN gate, banners for subscribers and
 * others, and a realtime config update. setUp and tearDown reset the RemoteConfig singleton and
 * clear the remoteconfig.file property so no test sees another's values.
 */
package com.welridor.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.welridor.app.R;
import com.welridor.app.ui.activities.MainActivity;
import com.welridor.app.ui.activities.NoneActivity;
import com.welridor.app.ui.activities.radio.RadioPlayerActivity;
import com.welridor.app.ui.activities.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import config.RemoteConfig;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    private LocalServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Reset before the server starts so the singleton carries no values fetched during a
        // previous test.
        RemoteConfig.resetForTesting();
        server = LocalServer.start(0, new File("stubs/localserver/data"));
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("remoteconfig.file");
        RemoteConfig.resetForTesting();
    }

    /** Launches, lets the remote values arrive (fetch and menu refresh), and returns the screen reached. */
    private Activity launchFetched() {
        Activity activity = Shell.launch();
        // Waits for both keys, so the checks that follow run only after the drawer has been
        // refreshed as well as the values fetched.
        assertTrue(Shell.waitFor(() -> prefs.getBoolean("is_remote_config_fetch_complete", false)
                && !prefs.getString("menu_refresh", "").isEmpty()));
        // A further 300 ms of idle lets UI work posted by the refresh finish.
        Shell.idle(300);
        return activity;
    }

    /**
     * Fires a drawer item as if tapped, idles so its handler runs, then returns the next activity
     * the screen started, or null when the item starts none, such as one that adds a fragment.
     */
    private static Intent select(Activity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Shell.idle(300);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void launcherLeadsToADrawerShapedByRemoteConfig() throws Exception {
        // Only the video module is switched off and only web_url and facebook_url are given, so
        // url_extra and instagram are expected to stay hidden for lack of a value.
        Shell.config(server, "\"is_enable_video_module\": false, \"is_enable_online_radio\": true,"
                + "\"web_url\": \"" + server.baseUrl() + "/about\", \"facebook_url\": \"https://facebook.example/welridor\"");
        MainActivity main = (MainActivity) launchFetched();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.nav_item_video).isVisible());
        assertTrue(menu.findItem(R.id.nav_item_radio).isVisible());
        assertTrue(menu.findItem(R.id.nav_item_url).isVisible());
        assertFalse(menu.findItem(R.id.nav_item_url_extra).isVisible());
        assertTrue(menu.findItem(R.id.nav_item_social_facebook).isVisible());
        assertFalse(menu.findItem(R.id.nav_item_social_instagram).isVisible());

        assertEquals(RadioPlayerActivity.class.getName(), select(main, R.id.nav_item_radio).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), select(main, R.id.nav_item_open_settings).getComponent().getClassName());
        select(main, R.id.nav_item_latest_entries);
        // Fragments are tagged "frag" plus the item id, so this lookup shows the entries screen
        // was added as a fragment rather than started as an activity.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("frag" + R.id.nav_item_latest_entries));
        assertTrue(menu.findItem(R.id.nav_item_latest_entries).isChecked());
    }

    @Test
    public void settingsScreenShowsTheConfiguredFeedbackAndSocialLinks() throws Exception {
        Shell.config(server, "\"contact_email\": \"a@example.com\", \"instagram_url\": \"https://instagram.example/w\"");
        MainActivity main = (MainActivity) launchFetched();
        FragmentActivity settings = (FragmentActivity) Shell.start(select(main, R.id.nav_item_open_settings));
        // The preference screen is expected as the settings activity's first fragment; the cast
        // fails if another fragment comes first.
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) settings.getSupportFragmentManager().getFragments().get(0);

        assertTrue(screen.findPreference("feedback_pref").isVisible());
        assertTrue(screen.findPreference("social_pref").isVisible());
        // With only contact_email and instagram_url set, the social group is visible while its
        // facebook entry stays hidden.
        assertFalse(screen.findPreference("social_fb_pref").isVisible());
        Preference instagram = screen.findPreference("social_ig_pref");
        assertTrue(instagram.isVisible());
        instagram.performClick();
        assertEquals("https://instagram.example/w", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void themePickerSavesTheThemeAndRecreatesTheScreen() throws Exception {
        Shell.config(server, "");
        MainActivity main = (MainActivity) launchFetched();
        // Captured before the pick, so the later assert shows a different value was stored
        // whatever the default was.
        String before = prefs.getString("app_theme", "");
        select(main, R.id.nav_item_theme);
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("theme");
        assertNotNull(picker);
        // The grid is located by searching the picker dialog's decor view rather than by an id.
        GridView grid = (GridView) findGrid(picker.getDialog().getWindow().getDecorView());
        List<Activity> created = new ArrayList<>();
        // Registered only now so the activities created during launch are not counted; exactly one
        // MainActivity afterwards means the screen was recreated once.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Shell.Created(created));
        // Clicks position 3 with id 3; the grid's click listener receives a null view here.
        grid.performItemClick(null, 3, 3);
        Shell.idle(300);
        assertNotEquals(before, prefs.getString("app_theme", ""));
        // The screen is built again under the picked theme.
        assertEquals(1, created.size());
        assertTrue(created.get(0) instanceof MainActivity);
    }

    /**
     * Depth-first search that returns the first GridView found in child order, or null when the
     * tree holds none.
     */
    private static View findGrid(View view) {
        if (view instanceof GridView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void installerAndVpnGateSendTheAppToTheUpdateScreen() throws Exception {
        // The update config lists one accepted installer package, the target URL, a version_code
        // and a title, and is_check_installer switches the installer check on.
        Shell.config(server, "\"app_new_update_dialog_json\": {\"is_check_installer\": true,"
                + " \"installers\": [\"com.android.vending\"], \"url\": \"" + server.baseUrl() + "/update\","
                + " \"version_code\": 10, \"title\": \"Please update\"}");
        // Fetches the update values while the package manager still reports no matching installer
        // for the app.
        launchFetched();
        // The next start runs with the fetched values: an unknown installer is refused.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity gate = Shell.launch();
        assertTrue(gate instanceof NoneActivity);
        // The focus lost to the dialog shows no second one.
        gate.onWindowFocusChanged(false);
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.text_view_title);
        assertEquals(gate.getString(R.string.app_update_available), title.getText().toString());
        // A long press on the close button shows its label and does not close the app.
        View close = ShadowDialog.getLatestDialog().findViewById(R.id.button_close);
        // The down and up events share one down time so the view treats them as a single gesture;
        // idling past the long-press timeout lets the long press fire before the up arrives.
        long down = SystemClock.uptimeMillis();
        close.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Shell.idle(ViewConfiguration.getLongPressTimeout() + 200);
        close.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        Shell.idle(200);
        assertEquals(((TextView) close).getText().toString(), ShadowToast.getTextOfLatestToast());
        assertFalse(gate.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.button_update).performClick();
        // The update button starts a view of the URL from the config.
        assertEquals(server.baseUrl() + "/update", shadowOf(gate).getNextStartedActivity().getDataString());

        // Installed from the listed store, the app opens with the required-update dialog; a VPN
        // closes it when is_check_vpn is on.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setInstallSourceInfo(
                RuntimeEnvironment.getApplication().getPackageName(), "com.android.vending", "com.android.vending");
        // With the installer now matching the listed package the gate passes and MainActivity
        // opens, yet the update dialog still shows with the configured title.
        assertTrue(Shell.launch() instanceof MainActivity);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Please update", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_view_title)).getText().toString());
        // New values with is_check_vpn on are written and fetched before the network is changed.
        Shell.config(server, "\"is_check_vpn\": true");
        launchFetched();
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network gains VPN transport, so the following launch meets the VPN check and
        // ends at NoneActivity.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);
        assertTrue(Shell.launch() instanceof NoneActivity);
    }

    @Test
    public void bannersLoadThroughTheStandInsButNotForSubscribers() throws Exception {
        Shell.config(server, "\"default_banner_ads_main_activity\": \"admob\","
                + " \"default_banner_ads_main_activity_top\": \"facebook\"");
        // The fetch comes first; the launch below is the one that builds the banners from the
        // fetched values.
        launchFetched();
        MainActivity main = (MainActivity) Shell.launch();
        // Two seconds of idle give the banner loading time to add its views before the containers
        // are counted.
        Shell.idle(2000);
        assertTrue(((ViewGroup) main.findViewById(R.id.my_bottom_banner)).getChildCount() > 0);
        assertTrue(((ViewGroup) main.findViewById(R.id.my_top_banner)).getChildCount() > 0);

        // commit writes synchronously, so the next launch already reads has_subscription as true
        // and both banner containers stay empty.
        prefs.edit().putBoolean("has_subscription", true).commit();
        main = (MainActivity) Shell.launch();
        Shell.idle(2000);
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.my_bottom_banner)).getChildCount());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.my_top_banner)).getChildCount());
    }

    @Test
    public void realtimeUpdateAppliesNewValuesToTheDrawer() throws Exception {
        // Shell.config returns the values file it wrote, which this test later edits in place.
        File values = Shell.config(server, "");
        MainActivity main = (MainActivity) launchFetched();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertFalse(menu.findItem(R.id.nav_item_url_extra).isVisible());

        String json = new String(Files.readAllBytes(values.toPath()), StandardCharsets.UTF_8);
        // Inserts web_url_extra right after the first opening brace, making it the first member of
        // the top-level object and leaving the rest of the JSON intact.
        Files.write(values.toPath(), json.replaceFirst("\\{", "{\"web_url_extra\": \"https://example.org/\", ")
                .getBytes(StandardCharsets.UTF_8));
        // checkForUpdates re-reads the changed values; the wait shows the drawer applies them
        // without a new launch.
        RemoteConfig.getInstance().checkForUpdates();
        assertTrue(Shell.waitFor(() -> menu.findItem(R.id.nav_item_url_extra).isVisible()));
        assertEquals("https://example.org/", RemoteConfig.getInstance().getString("web_url_extra"));
    }
}

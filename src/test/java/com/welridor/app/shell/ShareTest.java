/*
 * Covers the drawer actions that leave the app by launching MainActivity with given remote config
 * members and reading the intents the screen starts. These are the app share link, optionally
 * shortened by a configured shortener, and the share dialog. They also include web, social, phone
 * and email links, the legal consent and rating. launch waits for the same fetch flag and menu
 * refresh mark as the shell tests. setUp and tearDown reset RemoteConfig and the config file
 * property around each test so values never carry over.
 */
package com.welridor.app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.welridor.app.R;
import com.welridor.app.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Set;

import app.legal.ShareDialogFragment;
import config.RemoteConfig;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * The store listing URL the share text ends with whenever no shortener applies.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.welridor.app";
    private LocalServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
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

    /**
     * Writes the members, launches, and returns only once the fetched values and the menu refresh
     * are both in preferences.
     */
    private MainActivity launch(String members) throws Exception {
        Shell.config(server, members);
        MainActivity main = (MainActivity) Shell.launch();
        assertTrue(Shell.waitFor(() -> prefs.getBoolean("is_remote_config_fetch_complete", false)
                && !prefs.getString("menu_refresh", "").isEmpty()));
        return main;
    }

    /**
     * With wait true, polls until the screen starts an activity and returns that intent, kept in a
     * one-slot array because the lambda cannot assign a local; with wait false the condition holds
     * at once and null is returned, for items that show a dialog instead.
     */
    private static Intent select(MainActivity main, int item, boolean wait) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Intent[] next = new Intent[1];
        Shell.waitFor(() -> !wait || (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Asserts the outer intent is a chooser and returns the EXTRA_TEXT of the intent it wraps.
     */
    private static String sharedText(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareAppOpensTheShareSheetWithTheStoreLink() throws Exception {
        MainActivity main = launch("");
        String text = sharedText(select(main, R.id.nav_item_share_app, true));
        assertTrue(text, text.endsWith(STORE_LINK));
    }

    @Test
    public void shareAppLinkIsShortenedByTheConfiguredShortener() throws Exception {
        // is_enabled, the request url and shortened_url_key configure the shortener; the asserts
        // show the shared text then carries a link under the local /s/ path and no store host.
        MainActivity main = launch("\"temp_clients_json\": {\"shortener\": {\"is_enabled\": true, \"url\": \""
                + server.baseUrl() + "/shorten?url=LONG_X_URL\", \"shortened_url_key\": \"short_url\"}}");
        String text = sharedText(select(main, R.id.nav_item_share_app, true));
        assertTrue(text, text.contains(server.baseUrl() + "/s/"));
        assertTrue(text, !text.contains("play.google.com"));
    }

    @Test
    public void shortenerSkipsBlockedCountries() throws Exception {
        MainActivity main = launch("\"temp_clients_json\": {\"shortener\": {\"is_enabled\": true, \"url\": \""
                + server.baseUrl() + "/shorten?url=LONG_X_URL\", \"shortened_url_key\": \"short_url\","
                + " \"countries_blocked\": [\"XX\"]}}");
        // The country is read from the cached ip_api_json countryCode: XX is blocked, so the store
        // link is kept, while YY, written next, gets shortened; commit makes each value visible
        // before the share runs.
        prefs.edit().putString("ip_api_json", "{\"countryCode\": \"XX\"}").commit();
        assertTrue(sharedText(select(main, R.id.nav_item_share_app, true)).endsWith(STORE_LINK));
        prefs.edit().putString("ip_api_json", "{\"countryCode\": \"YY\"}").commit();
        assertTrue(sharedText(select(main, R.id.nav_item_share_app, true)).contains(server.baseUrl() + "/s/"));
    }

    @Test
    public void shareDialogSendsToThePickedPlatform() throws Exception {
        MainActivity main = launch("");
        Bundle args = new Bundle();
        args.putString("shareSubject", "Winter garden tips");
        args.putString("shareBody", server.baseUrl() + "/winter-garden-tips/");
        ShareDialogFragment dialog = ShareDialogFragment.newInstance(args);
        dialog.show(main.getSupportFragmentManager(), "share");
        Shell.idle(300);
        // Pool threads alive before the share, so the final wait can check that no new pool thread
        // outlives it.
        Set<Thread> pools = Shell.poolThreads();
        dialog.requireView().findViewById(R.id.share_whatsapp).performClick();
        Intent[] next = new Intent[1];
        assertTrue(Shell.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null));
        // The share goes to a single package with subject and body joined by one space in
        // EXTRA_TEXT.
        assertEquals(Intent.ACTION_SEND, next[0].getAction());
        assertEquals("com.whatsapp", next[0].getPackage());
        assertEquals("Winter garden tips " + server.baseUrl() + "/winter-garden-tips/", next[0].getStringExtra(Intent.EXTRA_TEXT));
        // The share's worker thread ends once the share is done.
        assertTrue(Shell.waitFor(() -> pools.containsAll(Shell.poolThreads())));
    }

    @Test
    public void callEmailSocialAndWebLinksOpenTheirApps() throws Exception {
        // contact_phone and contact_email hold semicolon-separated lists, each part becoming one
        // choice in a dialog.
        MainActivity main = launch("\"web_url\": \"" + server.baseUrl() + "/about\", \"youtube_channel_id\": \"UC123\","
                + "\"contact_phone\": \"+1 11;22-2\", \"contact_email\": \"a@example.com;b@example.com\"");
        Intent web = select(main, R.id.nav_item_url, true);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(server.baseUrl() + "/about", web.getDataString());
        // The channel id UC123 is placed into a channel URL on the video site.
        assertEquals("https://www.youtube.com/channel/UC123", select(main, R.id.nav_item_social_youtube, true).getDataString());

        select(main, R.id.nav_item_call_phone, false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Choice 0 takes "+1 11" from "+1 11;22-2", and only its digits are kept, giving tel:111.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:111", dial.getDataString());

        select(main, R.id.nav_item_call_email, false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:b@example.com", mail.getDataString());
    }

    @Test
    public void legalDocsAcceptStoresTheConsent() throws Exception {
        MainActivity main = launch("");
        select(main, R.id.nav_item_legal_docs, false);
        // The legal dialog is found by its fragment tag; pressing its positive button stores the
        // consent key read below.
        DialogFragment legal = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("legalDocsFragment");
        assertNotNull(legal);
        ((AlertDialog) legal.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shell.idle(200);
        assertTrue(prefs.getBoolean("youtube_terms_and_privacy", false));
    }

    @Test
    public void rateFallsBackToTheStoreListingWithoutInAppReview() throws Exception {
        MainActivity main = launch("");
        Intent first = select(main, R.id.nav_item_rate, true);
        assertEquals("market://details?id=com.welridor.app", first.getDataString());
        Intent again = select(main, R.id.nav_item_rate, true);
        assertEquals("market://details?id=com.welridor.app", again.getDataString());
    }
}

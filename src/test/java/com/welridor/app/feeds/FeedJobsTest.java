/*
 * Drives the app end to end under Robolectric against a LocalServer that serves a per-test copy of
 * the stub data, so tests can add feed items without touching the stub files. setUp copies that
 * data and starts the server. It then points GoogleApis and the remote config file at the server,
 * configuring four feeds and a scrape rule for the news feed. tearDown stops the server and clears
 * both properties. Each test starts with launch(), which follows the launcher's chain of
 * activities to the home screen and waits for synced entries. The view-walking helpers read only
 * shown views, and waitFor polls while advancing the main looper, because syncs finish on other
 * threads.
 */
package com.welridor.app.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;
import com.welridor.app.MyApplication;
import com.welridor.app.R;
import com.welridor.app.api.GoogleApis;
import com.welridor.app.db.AppDatabase;
import com.welridor.app.service.feed.FeedPeriodicSyncWorker;
import com.welridor.app.ui.activities.SettingsActivity;
import com.welridor.app.ui.activities.feed.EntryDetailActivity;
import com.welridor.app.ui.activities.feed.EntryDetailsActivity;
import com.welridor.app.ui.activities.feed.EntrySearchActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import app.entrydetail.EntryListFragment;
import app.entrydetail.EntryListFragment2;
import app.entrydetail.StaggeredEntriesFragment;
import cache.CachedPost;
import data.AppComponent;
import localserver.LocalServer;

/**
 * The feed jobs as a user starts them, against the local server: the launcher leads to the home
 * screen, whose lists sync the configured feeds (RSS with full-article scrape, WordPress JSON, a
 * site that answers OkHttp with 403, and a Blogger blog for search).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class FeedJobsTest {
    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so items written by
     * addItem never reach another test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private LocalServer server;
    private File data;
    private AppDatabase db;
    /**
     * Holds a controller for every activity opened through start(), in start order. After launch()
     * the last one is the home screen: the settings test resumes it, and the background sync test
     * pauses and stops all of them.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        data = temp.newFolder("data");
        Path from = new File("stubs/localserver/data").toPath();
        // Files.walk yields a directory before its contents, so each directory is created before
        // its files are copied into it. Resolving the relative path as a string lets it cross from
        // the default file system to the temp folder's.
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = data.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Port 0 lets the server choose a free port, which is why every feed URL below is built
        // from baseUrl() after the start.
        server = LocalServer.start(0, data);
        String base = server.baseUrl();
        // tearDown clears this again, so a later test never reaches this server's port.
        System.setProperty(GoogleApis.PROPERTY, base);
        // One category with four feeds. Only the second is read as JSON, only the last carries a
        // googleBlogId for search, and the third sits under the /guarded/ path that the class
        // comment describes as refusing OkHttp.
        String feeds = "{\"version\":\"1\",\"defaultsFeeds\":[{\"id\":\"en\",\"name\":\"English\",\"categories\":[{\"title\":\"News\","
                + "\"isExpanded\":true,\"feeds\":[" + feed("Local News", base + "/feeds/news.xml", false, "")
                + "," + feed("Local Blog", base + "/wp-json/wp/v2/posts", true, "")
                + "," + feed("Town Notices", base + "/guarded/feeds/notices.xml", false, "")
                + "," + feed("Bread Blog", base + "/blogger-feed.xml", false, "4242") + "]}]}]}";
        // The scrape rule names the news feed by path only and cuts each article page down to
        // article.entry-content. The first test waits for stored content that contains that class
        // name.
        String scrape = "{\"isEnabled\":true,\"bruteFeeds\":[{\"url\":\"/feeds/news.xml\",\"cssQuery\":\"article.entry-content\"}]}";
        File values = temp.newFile("remoteconfig.json");
        // Both values are embedded as raw JSON objects under their keys, not as quoted strings.
        Files.write(values.toPath(), ("{\"app_module_feeds_json\":" + feeds + ",\"app_full_feed_content_json\":" + scrape + "}")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", values.getPath());
        db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("remoteconfig.file");
        System.clearProperty(GoogleApis.PROPERTY);
    }

    /**
     * Builds one feed object in which url and web are the same address, every flag except isJson
     * is true, and maxResults is 10. The values are concatenated without escaping, so a name or
     * URL containing a quote would break the JSON.
     */
    private static String feed(String name, String url, boolean json, String blogId) {
        return "{\"name\":\"" + name + "\",\"url\":\"" + url + "\",\"web\":\"" + url + "\",\"isFetch\":true,\"isSearch\":true,"
                + "\"isShowInHome\":true,\"isVisitWeb\":true,\"isJson\":" + json + ",\"isNotify\":true,\"maxResults\":10,"
                + "\"googleBlogId\":\"" + blogId + "\"}";
    }

    /** Adds an item to a feed of the server. */
    private void addItem(String feed, String title, String slug) throws Exception {
        // The new item is inserted before the first existing <item>, so it becomes the feed's
        // first entry. A file with no <item> is rewritten unchanged.
        Path file = data.toPath().resolve("feeds/" + feed);
        String item = "<item><title>" + title + "</title><link>${base}/item/" + slug + ".html</link><guid>" + slug
                + "</guid><pubDate>Thu, 05 Dec 2024 10:00:00 +0000</pubDate><description>" + title + ".</description></item>";
        // quoteReplacement is needed because the item contains "${base}", whose '$' replaceFirst
        // would otherwise read as a group reference. The tests later find the item under the
        // server's base URL, so the served feed carries that base in its place.
        Files.write(file, new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replaceFirst("<item>",
                java.util.regex.Matcher.quoteReplacement(item) + "<item>").getBytes(StandardCharsets.UTF_8));
    }

    private AppComponent component() {
        return ((MyApplication) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    /**
     * Advances the paused main looper by simulated time, then sleeps 50 ms of real time so that
     * network and database threads also get to run.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The deadline is 45 s of wall-clock time. Each round costs 100 ms of simulated looper time
     * plus the 50 ms real sleep, and the failure message names what was awaited.
     */
    private static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 45_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle(100);
        }
    }

    /** Starts the activity of the intent; its controller joins the started ones. */
    private Activity start(Intent intent) {
        try {
            // setup() takes the activity through create, start and resume. A class that cannot be
            // loaded is rethrown unchecked, so callers need no throws clause.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            started.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher and follows the activities it starts to the home screen, with its lists synced. */
    private FragmentActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Each activity started this way may start another, such as a splash or consent screen.
        // The loop ends at the first activity that starts nothing, and that one is taken as home.
        while (intent != null && intent.getComponent() != null) {
            activity = start(intent);
            idle(300);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        Activity main = activity;
        // Both titles come from the stub data. Waiting for two of them means more than one feed
        // has finished syncing before any test goes on.
        waitFor("home entries", () -> texts(main).contains("Winter garden tips") && texts(main).contains("Road works on Main Street"));
        return (FragmentActivity) main;
    }

    /**
     * The drawer opens without animation, and the menu action runs as a tap on the item would. The
     * 500 ms idle lets the resulting fragment switch settle.
     */
    private static void openDrawerItem(Activity main, int item) {
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle(500);
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Collects the text of shown TextViews depth-first, one per line. isShown requires every
     * ancestor to be visible, so a hidden group's whole subtree, such as an inactive tab, adds
     * nothing.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * Returns the first shown view of the type in depth-first order, or null. It descends into
     * hidden groups, but their children are never shown, so they never match.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The entry list on screen (not the pager's own RecyclerView). */
    static RecyclerView entryList(View view) {
        // ViewPager2 keeps its own RecyclerView as a direct child, and that one is skipped so the
        // entry list inside a page is found instead.
        if (view instanceof RecyclerView && view.isShown() && !(view.getParent() instanceof ViewPager2)) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = entryList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The visible fragments of the activity, nested ones included. */
    static List<Fragment> fragments(FragmentManager manager) {
        // Only fragments that are resumed and have a shown view count. Children are searched only
        // under those, so a hidden tab's children are left out even when they are resumed.
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            if (f.isResumed() && f.getView() != null && f.getView().isShown()) {
                out.add(f);
                out.addAll(fragments(f.getChildFragmentManager()));
            }
        }
        return out;
    }

    /** Taps the first entry of the list on screen and returns the activity start it leads to. */
    private static Intent tapFirstEntry(Activity activity) {
        // Child 0 is the first laid-out row, so the list must already show at least one entry.
        entryList(activity.findViewById(R.id.content_frame)).getChildAt(0).performClick();
        // getNextStartedActivity consumes the intent it returns, so the lambda stores it in this
        // one-element array instead of reading it twice.
        Intent[] next = new Intent[1];
        waitFor("entry opened", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void homeSyncsAllFeedKindsAndPullToRefreshFetchesNewItems() throws Exception {
        FragmentActivity main = launch();
        // full-article scrape: the RSS entry holds the article cut from its page
        waitFor("scraped article", () -> component().findPostByUrl(server.baseUrl() + "/news/harbour-reopens.html").content
                .contains("entry-content"));

        // The item goes into the news feed on the server. Calling onRefresh on every shown
        // fragment that implements the listener does what a swipe on each list would do.
        addItem("news.xml", "Bridge repairs finished", "bridge-repairs");
        for (Fragment f : fragments(main.getSupportFragmentManager())) {
            if (f instanceof SwipeRefreshLayout.OnRefreshListener) {
                ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
            }
        }
        waitFor("refreshed entry", () -> component().findPostByUrl(server.baseUrl() + "/item/bridge-repairs.html") != null);
    }

    @Test
    public void homeTabsShowTheLayoutChosenOnTheSettingsScreen() {
        FragmentActivity main = launch();
        ActivityController<? extends Activity> home = started.get(started.size() - 1);
        // picks[i] is a position in the settings dialog's list and lists[i] is the fragment class
        // expected after choosing it: position 2 gives EntryListFragment, 3
        // StaggeredEntriesFragment, and 0 EntryListFragment2.
        int[] picks = {2, 3, 0};
        Class<?>[] lists = {EntryListFragment.class, StaggeredEntriesFragment.class, EntryListFragment2.class};
        for (int i = 0; i < picks.length; i++) {
            // The Settings screen opens over the home screen, which stops behind it until back.
            ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_item_open_settings, 0);
            // The intent comes from the home screen, so the Settings screen is built with the same
            // extras the app would pass.
            Intent intent = shadowOf(main).getNextStartedActivity();
            home.pause().stop();
            ActivityController<? extends Activity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
            PreferenceFragmentCompat screen = (PreferenceFragmentCompat)
                    ((FragmentActivity) settings.get()).getSupportFragmentManager().getFragments().get(0);
            screen.findPreference("entry_list_layout_type").performClick();
            idle(100);
            ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            // The position is passed as the item id as well.
            choices.performItemClick(null, picks[i], picks[i]);
            idle(100);
            // This mirrors pressing back: Settings stops, then home restarts and resumes so it can
            // pick up the new choice, and only then is Settings destroyed.
            settings.pause().stop();
            home.restart().resume();
            settings.destroy();
            Class<?> list = lists[i];
            // Requiring a known title inside content_frame means the new list has also been
            // filled, not just attached.
            waitFor(list.getSimpleName(), () -> fragments(main.getSupportFragmentManager()).stream().anyMatch(list::isInstance)
                    && texts(main.findViewById(R.id.content_frame)).contains("Harbour reopens after storm"));
        }
    }

    @Test
    public void entryPageRendersAndItsMenuRefreshesBookmarksSharesAndVisits() {
        FragmentActivity main = launch();
        // commit() writes synchronously, so the detail page reads the value when it renders. The
        // assertion below expects the stored "4" to appear as font-size:24px.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("entry_detail_font_size", "4").commit();
        openDrawerItem(main, R.id.nav_item_latest_entries);
        Intent intent = tapFirstEntry(main);
        assertEquals(EntryDetailActivity.class.getName(), intent.getComponent().getClassName());
        FragmentActivity detail = (FragmentActivity) start(intent);
        // The entry id travels in the "i_bundle" bundle extra.
        int entryId = intent.getBundleExtra("i_bundle").getInt("entry_id");
        CachedPost entry = component().findEntry(entryId);
        WebView page = detail.findViewById(R.id.webView);
        // Robolectric's WebView shadow records the last loadDataWithBaseURL call, which is how the
        // rendered HTML is read back.
        waitFor("rendered page", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains(entry.title) && html.contains("font-size:24px"));
        // related entries of the same feed below the page
        RecyclerView related = detail.findViewById(R.id.recyclerView);
        waitFor("related entries", () -> related.getAdapter() != null && related.getAdapter().getItemCount() > 0);

        // The content is changed in the database behind the page's back, so only a reload from the
        // database can make the new text appear.
        entry.content = "<p>Updated text of the entry.</p>";
        db.entryDao().updateAll(java.util.Collections.singletonList(entry));
        shadowOf(detail).clickMenuItem(R.id.actionRefresh);
        waitFor("refreshed page", () -> shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Updated text of the entry."));

        shadowOf(detail).clickMenuItem(R.id.actionLightDarkTheme);
        waitFor("bookmark", () -> component().findEntry(entryId).isBookmarked == 1);

        // Share is expected to show a dialog fragment rather than start an activity.
        shadowOf(detail).clickMenuItem(R.id.actionShare);
        idle(300);
        assertTrue(detail.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof androidx.fragment.app.DialogFragment));

        shadowOf(detail).clickMenuItem(R.id.actionVisitWebsite);
        idle(300);
        Intent visit = shadowOf(detail).getNextStartedActivity();
        assertNotNull(visit);
        // The page URL may travel as the intent's data or inside its extras, and either one
        // passes. The message prints the extras on failure.
        assertTrue(String.valueOf(visit.getExtras()), String.valueOf(visit.getData()).equals(entry.url)
                || String.valueOf(visit.getExtras()).contains(entry.url));
    }

    @Test
    public void homeEntryOpensThePagerOverTheListsEntries() {
        FragmentActivity main = launch();
        // Tapped on the home list (not the latest-entries item), an entry opens
        // EntryDetailsActivity, the pager.
        Intent intent = tapFirstEntry(main);
        assertEquals(EntryDetailsActivity.class.getName(), intent.getComponent().getClassName());
        Activity pager = start(intent);
        String tapped = component().findEntry(intent.getBundleExtra("i_bundle").getInt("entry_id")).title;
        waitFor("tapped entry shown", () -> pages(pager.getWindow().getDecorView()).contains(tapped));
        ViewPager2 pages = find(pager.getWindow().getDecorView(), ViewPager2.class);
        assertTrue(pages.getAdapter().getItemCount() > 5);
        // The page change happens without smooth scrolling. The wait requires the header_x marker
        // to appear and the tapped title to have left the shown web views.
        pages.setCurrentItem(pages.getCurrentItem() + 1, false);
        waitFor("next entry shown", () -> pages(pager.getWindow().getDecorView()).contains("header_x")
                && !pages(pager.getWindow().getDecorView()).contains(tapped));

        // Started without the entry bundle, its pages still show and a share button does not crash it.
        Activity bare = start(new Intent(main, EntryDetailsActivity.class));
        waitFor("page without bundle", () -> bare.findViewById(R.id.sidebar_share_whatsapp) != null);
        bare.findViewById(R.id.sidebar_share_whatsapp).performClick();
    }

    @Test
    public void entryPagerKeepsPagingItsCategoryAfterRotation() {
        launch();
        // This entry belongs to a feed id that no configured feed has, so it is in no category.
        // The pager's count must still equal the category's own entries.
        CachedPost elsewhere = new CachedPost();
        elsewhere.feedId = 9999;
        elsewhere.url = server.baseUrl() + "/elsewhere.html";
        db.entryDao().insertAll(java.util.Collections.singletonList(elsewhere));
        int catId = db.categoryEntryDao().getAll().get(0).categoryId;
        int inCategory = db.entryDao().getIdsByCategory(catId).size();
        android.os.Bundle category = new android.os.Bundle();
        category.putInt("cat_id", catId);
        category.putBoolean("is_category", true);
        ActivityController<EntryDetailsActivity> pager = Robolectric.buildActivity(EntryDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EntryDetailsActivity.class).putExtra("i_bundle", category)).setup();
        // recreate() stands in for a rotation. The count must first be rebuilt and then match the
        // earlier count exactly, not just be non-zero.
        waitFor("category pages", () -> pageCount(pager.get()) == inCategory);
        pager.recreate();
        waitFor("pages after rotation", () -> pageCount(pager.get()) > 0);
        assertEquals(inCategory, pageCount(pager.get()));
    }

    /**
     * Returns 0 while the pager or its adapter is missing, so waitFor can poll before the screen
     * is built.
     */
    private static int pageCount(Activity activity) {
        ViewPager2 pages = find(activity.getWindow().getDecorView(), ViewPager2.class);
        return pages == null || pages.getAdapter() == null ? 0 : pages.getAdapter().getItemCount();
    }

    /** The pages the web views of the screen show. */
    static String pages(View view) {
        // A shown WebView with no recorded load contributes nothing. Otherwise the walk goes
        // through all children, shown or not, and a WebView that is not shown is skipped.
        if (view instanceof WebView && view.isShown() && shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null) {
            return shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(pages(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void feedSearchFindsWordpressAndBloggerPosts() {
        FragmentActivity main = launch();
        openDrawerItem(main, R.id.nav_item_latest_entries);
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EntrySearchActivity.class.getName(), intent.getComponent().getClassName());
        Activity search = start(intent);
        idle(300);
        // Passing true submits the query as the keyboard's search key would.
        find(search.getWindow().getDecorView(), SearchView.class).setQuery("bread", true);
        // Gives the search 5 s of simulated looper time before polling, because results come from
        // two sources.
        idle(5000);
        // One title is expected from the WordPress feed and one from the Blogger blog.
        waitFor("search results", () -> searchTitles().contains("Baking bread at home") && searchTitles().contains("Rye bread from the old oven"));
    }

    private String searchTitles() {
        StringBuilder titles = new StringBuilder();
        // Reads the search results straight from the entry_search table, one title per line.
        // try-with-resources closes the cursor.
        try (android.database.Cursor rows = db.query("SELECT title FROM entry_search", null)) {
            while (rows.moveToNext()) {
                titles.append(rows.getString(0)).append('\n');
            }
        }
        return titles.toString();
    }

    /**
     * A match in either the text or the title counts. String.valueOf turns a missing extra into
     * "null" instead of throwing.
     */
    private static boolean notified(ShadowNotificationManager notifications, String title) {
        return notifications.getAllNotifications().stream().anyMatch(n ->
                String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(title)
                        || String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)).contains(title));
    }

    @Test
    public void backgroundSyncRunsPeriodicallyFromTheStartAndOnAPushAndNotifiesNewItems() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Without this grant the notifications awaited below could not be posted.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // The app's start enqueued the periodic sync.
        List<WorkInfo> sync = WorkManager.getInstance(app).getWorkInfosByTag(FeedPeriodicSyncWorker.class.getName()).get();
        assertEquals(1, sync.size());
        assertNotNull(sync.get(0).getPeriodicityInfo());
        launch();

        // Its next run, with the app in the background, notifies a new item.
        addItem("notices.xml", "Bridge repairs finished", "bridge-repairs");
        // Pausing and stopping every started activity puts the app in the background before the
        // sync runs.
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop();
        }
        // The test driver marks the period as elapsed, which runs the periodic work without
        // waiting a real interval.
        WorkManagerTestInitHelper.getTestDriver(app).setPeriodDelayMet(sync.get(0).getId());
        waitFor("periodic sync notification", () -> notified(notifications, "Bridge repairs finished"));

        // A push starts a one-time sync.
        addItem("notices.xml", "Ferry timetable changes", "ferry-timetable");
        // A received push is the trigger here; its fields are not the item being awaited.
        OneSignal.receiveNotification(new JSONObject().put("notificationId", "n1").put("title", "News").put("body", "Hello"));
        waitFor("push sync notification", () -> notified(notifications, "Ferry timetable changes"));
    }
}

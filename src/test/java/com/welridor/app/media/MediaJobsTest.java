/*
 * Runs the video, YouTube search and radio features from the screens the app opens them from,
 * against a LocalServer that serves the stub data directory in place. remoteConfig writes JSON
 * with single quotes turned into double quotes, points the config property at it and waits for
 * fetchAndActivate. Tests can therefore swap config before building MainActivity. The video tests
 * reach their kind tab through openVideoTab and videoTab. row() lays a list out by hand so that
 * view holders exist for the given positions. waitFor polls for up to 200 rounds of simulated and
 * real time, then asserts the condition once more.
 */
package com.welridor.app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Menu;
import android.view.View;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.common.Player;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.welridor.app.R;
import com.welridor.app.api.GoogleApis;
import com.welridor.app.db.AppDatabase;
import com.welridor.app.service.radio.RadioService;
import com.welridor.app.ui.activities.MainActivity;
import com.welridor.app.ui.activities.radio.RadioPlayerActivity;
import com.welridor.app.ui.activities.youtube.YoutubePlayerFsActivity;
import com.welridor.app.ui.activities.youtube.YoutubeSearchActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import config.RemoteConfig;
import kindentity.KindEntry;
import radio.MediaSessionCallback;
import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import app.model.SearchItem;
import app.model.VideoItem;
import app.search.KindFragment;
import app.search.SearchFragment;
import app.youtube.KindVideoViewModel;
import video.BaseDetailFragment;

/** The video, YouTube and radio jobs, each from the screen the app starts it from, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    private LocalServer server;
    private AppDatabase db;
    private File config;
    private Application app;
    /**
     * Set by openVideoTab and read by videoTab, which therefore needs openVideoTab to have run
     * first.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Served without copying, since these tests only insert into the database and leave the
        // data files as they are.
        server = LocalServer.start(0, new File("stubs/localserver/data"));
        System.setProperty(GoogleApis.PROPERTY, server.baseUrl());
        config = File.createTempFile("media-rc", ".json");
        String radio = server.baseUrl() + "/radio/";
        // Both stations point at short WAV files under /radio/ on the local server. Calm FM comes
        // first, so it is the station selected by default.
        remoteConfig("{'is_enable_video_module': true, 'is_enable_online_radio': true, 'radio_data_json': {'version': '1',"
                + " 'stations': [{'name': 'Calm FM', 'streamUrl': '" + radio + "calm.wav'},"
                + " {'name': 'Drive FM', 'streamUrl': '" + radio + "drive.wav'}]}}");
        db = AppDatabase.getInstance(app);
    }

    @After
    public void tearDown() {
        System.clearProperty(GoogleApis.PROPERTY);
        System.clearProperty("remoteconfig.file");
        // The first video test sets this property, so it is cleared after every test.
        System.clearProperty("localserver.page.max");
        server.stop();
        db.close();
        config.delete();
    }

    /** Points the remote config stand-in at these values and activates them. */
    private void remoteConfig(String json) throws Exception {
        // Every apostrophe becomes a double quote, so config values written here cannot contain an
        // apostrophe themselves.
        Files.write(config.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", config.getPath());
        RemoteConfig rc = RemoteConfig.getInstance();
        rc.setConfigSettingsAsync(0);
        Task<Boolean> task = rc.fetchAndActivate();
        // If the task is not complete after waitFor's rounds, the assertion fails the test instead
        // of carrying on with stale config.
        waitFor(task::isComplete);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the main looper by 100 ms of simulated time and sleeps 50 ms of real
        // time for worker threads. That is at most 20 s of looper time in all.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Starts the app's home screen, opens the Video drawer item and returns its first kind tab (a channel). */
    private KindFragment openVideoTab() throws Exception {
        // Two kinds with empty titles, a channel ordered first and a playlist second. The first
        // test checks that the kind details work later fills in their titles and types.
        remoteConfig("{'is_enable_video_module': true, 'youtube_iframe_base_url': 'https://www.youtube.com/iframe',"
                + " 'app_module_video_json': {'version': '2', 'module': {'sub_module_youtube':"
                + " {'kinds': [{'title': '', 'isEnabled': true, 'kindId': 'UClocal00000000000000001', 'order': 1},"
                + " {'title': '', 'isEnabled': true, 'kindId': 'PLlocal0001', 'order': 2}]}}}}");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        ((NavigationView) main.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_item_video, 0);
        return videoTab();
    }

    /** The first kind tab of the Video item open on the main screen. */
    private KindFragment videoTab() throws Exception {
        MainActivity activity = main.get();
        // The Video item's fragment is found by this tag, built from the menu id.
        String tag = "frag" + R.id.nav_item_video;
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        BaseDetailFragment home = (BaseDetailFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Waiting for both tabs and a child fragment makes sure the first child is the first
        // kind's tab.
        waitFor(() -> home.tabLayout.getTabCount() == 2 && !home.getChildFragmentManager().getFragments().isEmpty());
        return (KindFragment) home.getChildFragmentManager().getFragments().get(0);
    }

    /** Lays the list out and returns its row at the position. */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // A measure spec of 0 is UNSPECIFIED with size 0. The fixed 480 by 1600 layout then binds
        // rows, so findViewHolderForAdapterPosition can return them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return (RecyclerView.ViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /** Lays the list out and taps its row at the position. */
    private static void tapRow(RecyclerView list, int position) {
        row(list, position).itemView.performClick();
    }

    @Test
    public void videoItemShowsKindTabsWhoseListsRefreshAndLoadMoreAndKindDetailsFillTitles() throws Exception {
        System.setProperty("localserver.page.max", "2");
        KindFragment kind = openVideoTab();
        assertEquals("UClocal00000000000000001", kind.uniqueId);
        // Pages of two: the empty list refreshes, then the end of the list loads more twice.
        waitFor(() -> kind.adapter.getItemCount() == 5);
        WorkManager workManager = WorkManager.getInstance(app);
        assertEquals(WorkInfo.State.SUCCEEDED,
                workManager.getWorkInfosByTag("tag_kind_video_refresh_work" + kind.kindId).get().get(0).getState());
        assertEquals(2, workManager.getWorkInfosByTag("tag_kind_load_more_work" + kind.kindId).get().size());

        // Storing the kinds enqueued the kind details work, which filled in their titles and types.
        List<String> titles = new ArrayList<>();
        for (KindEntry entry : db.kindDao().getAll()) {
            titles.add(entry.title + "/" + entry.type);
        }
        assertEquals(List.of("Local Channel/1", "Around town/0"), titles);

        // Pull to refresh updates the stored rows; they keep their channel and live flag, so the
        // live video (second, by date) still opens its channel's live player.
        Object listed = kind.adapter.items.getItem(1);
        kind.onRefresh();
        // The item at position 1 must be replaced by a different object, which shows that the
        // refresh rewrote the stored rows.
        waitFor(() -> kind.adapter.items.getItem(1) != listed);
        tapRow(kind.recyclerView, 1);
        // The player's URL arrives as "b_url" in the "i_bundle" extra of the started activity.
        Bundle play = shadowOf(kind.requireActivity()).getNextStartedActivity().getBundleExtra("i_bundle");
        assertEquals("https://www.youtube-nocookie.com/embed/live_stream?channel=UClocal00000000000000001&autoplay=1&rel=0",
                play.getString("b_url"));

        // The screen turned: the tab's view is made again on the kept view model, whose list state
        // then has the new view's list as its one source, so a video stored next reaches it.
        KindVideoViewModel model = kind.viewModel;
        LiveData<?> earlier = kind.pagedVideos;
        main.recreate();
        KindFragment turned = videoTab();
        assertSame(model, turned.viewModel);
        // The old LiveData losing all observers shows that the destroyed view stopped observing
        // it.
        assertFalse(earlier.hasObservers());
        VideoItem upcoming = new VideoItem();
        // Giving the video the kind's id as its category puts it in this tab's list.
        upcoming.categoryId = kind.kindId;
        upcoming.videoId = "vid00000009";
        db.videoDao().insertAll(List.of(upcoming));
        // That video has no duration yet: a row that showed one, bound to it again, shows none.
        waitFor(() -> turned.adapter.getItemCount() == 6);
        RecyclerView.ViewHolder reused = row(turned.recyclerView, 0);
        // The holder already bound to row 0 is bound again to the new video at position 5, as
        // happens when a row is recycled.
        turned.adapter.onBindViewHolder(reused, 5);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.durationText).getVisibility());
    }

    @Test
    public void videoTabSearchItemOpensYoutubeSearchWhoseResultsPlayInTheEmbeddedPlayer() throws Exception {
        KindFragment kind = openVideoTab();
        FragmentActivity main = kind.requireActivity();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The Video tab shows the Search toolbar item, and tapping it starts the YouTube search
        // screen.
        assertTrue(menu.findItem(R.id.Search).isVisible());
        menu.performIdentifierAction(R.id.Search, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(YoutubeSearchActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<YoutubeSearchActivity> screen = Robolectric.buildActivity(YoutubeSearchActivity.class, opened).setup();
        YoutubeSearchActivity activity = screen.get();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        search.searchView.setQuery("by", true);
        // The local server answers the query "by" with two results.
        waitFor(() -> search.adapter != null && search.adapter.getItemCount() == 2);

        tapRow(search.recyclerView, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubePlayerFsActivity.class.getName(), play.getComponent().getClassName());
        YoutubePlayerFsActivity player = Robolectric.buildActivity(YoutubePlayerFsActivity.class, play).setup().get();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(player.webView).getLastLoadDataWithBaseURL();
        assertEquals("https://www.youtube.com", page.baseUrl);
        // The embed URL sits inside HTML, so its ampersands appear as &amp;.
        assertTrue(page.data, page.data.contains("src=\"https://www.youtube-nocookie.com/embed/vid00000002?enablejsapi=1&amp;autoplay=1&amp;rel=0\""));
        // Started with no bundle, the player still opens its page.
        YoutubePlayerFsActivity bare = Robolectric.buildActivity(YoutubePlayerFsActivity.class).setup().get();
        assertNotNull(shadowOf(bare.webView).getLastLoadDataWithBaseURL());

        // A result with no duration: a row that showed one, bound to it again, shows none.
        db.searchDao().insertAll(List.of(new SearchItem()));
        waitFor(() -> search.adapter.getItemCount() == 3);
        RecyclerView.ViewHolder reused = row(search.recyclerView, 0);
        search.adapter.onBindViewHolder(reused, 2);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.durationText).getVisibility());

        // The screen turned: the results view is made again on the kept view model, whose search
        // state then has the new view's results as its one source.
        KindVideoViewModel model = search.viewModel;
        LiveData<?> earlier = search.pagedResults;
        screen.recreate();
        assertSame(model, ((SearchFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.container)).viewModel);
        assertFalse(earlier.hasObservers());
    }

    @Test
    public void radioItemOpensThePlayerThatPlaysSkipsAndStopsTheBoundService() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_item_radio, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RadioPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The service is built directly and its binder registered for bindService, so the activity
        // binds to this very instance, as assertSame checks below.
        RadioService service = Robolectric.buildService(RadioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class), service.binder);
        List<Integer> states = new ArrayList<>();
        // Records every playback state broadcast, in order, with -1 when the extra is missing.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("extra_playback_state", -1));
            }
        }, new IntentFilter("com.welridor.app.PLAYBACK_STATE_CHANGED"));
        RadioPlayerActivity radio = Robolectric.buildActivity(RadioPlayerActivity.class, started).setup().get();
        // Idling delivers the service binding and the activity's first station before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(service, radio.radioService);
        assertEquals("Calm FM", radio.currentStation.name);

        View playStop = radio.findViewById(R.id.play_stop);
        // The first tap plays the selected station. It stores that station's stream URL as the
        // last played one and shows progress while connecting.
        playStop.performClick();
        assertEquals("Calm FM", service.currentStation.name);
        assertEquals(server.baseUrl() + "/radio/calm.wav",
                PreferenceManager.getDefaultSharedPreferences(app).getString("last_played_station", null));
        assertEquals(View.VISIBLE, radio.progressBar.getVisibility());
        assertEquals(PlaybackStateCompat.STATE_CONNECTING, service.mediaSession.getController().getPlaybackState().getState());
        // A tap while it connects stops it; the next one plays it again.
        playStop.performClick();
        assertEquals(Player.STATE_IDLE, service.player.getPlaybackState());
        playStop.performClick();
        // The local stream is short and Robolectric plays it at once, so it goes on to its end.
        waitFor(() -> states.contains(Player.STATE_READY));
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The media notification is expected with four actions. The steps below use action 2 for
        // next, 0 for previous and 3 for clear.
        waitFor(() -> shadowOf(nm).getNotification(10101) != null);
        Notification notification = shadowOf(nm).getNotification(10101);
        assertEquals("Calm FM", shadowOf(notification).getContentTitle().toString());
        assertEquals(4, notification.actions.length);

        // Next and previous through the media notification's buttons. The screen follows Next, so
        // its button stops the new station.
        service.onStartCommand(shadowOf(notification.actions[2].actionIntent).getSavedIntent(), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Drive FM", radio.currentStation.name);
        assertEquals(1, radio.stationSpinner.getSelectedItemPosition());
        // After Next the screen shows Drive FM, so its button stops that station and the player
        // returns to idle.
        playStop.performClick();
        assertEquals("Drive FM", service.currentStation.name);
        assertEquals(Player.STATE_IDLE, service.player.getPlaybackState());
        service.onStartCommand(shadowOf(notification.actions[0].actionIntent).getSavedIntent(), 0, 3);
        assertEquals("Calm FM", service.currentStation.name);

        // Stop through the media session's callback, as a headset or the lock screen would call it.
        new MediaSessionCallback(service).onStop();
        // The last broadcast state, not just any earlier one, must be idle.
        waitFor(() -> states.get(states.size() - 1) == Player.STATE_IDLE);
        assertFalse(service.isPlaying);
        assertEquals(PlaybackStateCompat.STATE_PAUSED, service.mediaSession.getController().getPlaybackState().getState());
        assertEquals(View.GONE, radio.progressBar.getVisibility());

        // Clear: the notification stays gone once the pending refresh's time has passed.
        service.onStartCommand(shadowOf(notification.actions[3].actionIntent).getSavedIntent(), 0, 4);
        // One second of simulated time lets a pending notification refresh run first. The 200 ms
        // real sleep covers work off the main thread, so a notification that came back would be
        // caught.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(200);
        assertNull(shadowOf(nm).getNotification(10101));
    }
}

/*
 * Plays internet radio as an Android service: ExoPlayer streams the chosen station, a
 * MediaSessionCompat publishes its state and metadata, and a media-style notification offers
 * previous, play/stop, next and clear. Intent actions reach onStartCommand and lead to play, stop,
 * skipToNext, skipToPrevious or shutdown. play and stop run under the shared lock and, after
 * changing the player, refresh the session state, schedule a debounced task on a background
 * handler thread and send a local broadcast. onCreate must run first, since it builds the player,
 * session, handler thread and pending intents that the other methods use without null checks, and
 * onDestroy releases them.
 */
package com.welridor.app.service.radio;

import androidx.media3.common.MediaItem;

import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlayer;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NavUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.upstream.DefaultAllocator;

import androidx.media3.datasource.DefaultHttpDataSource;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.media.session.MediaSessionCompat;
import androidx.media.app.NotificationCompat.MediaStyle;
import android.util.Log;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.preference.PreferenceManager;

import com.welridor.app.R;
import com.welridor.app.model.radio.Station;
import com.welridor.app.ui.activities.radio.RadioPlayerActivity;

import radio.AudioFocusListener;
import radio.MediaSessionCallback;
import radio.PlayerEventListener;
import radio.RadioBinder;
import radio.RadioTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fields are public and helper objects receive this service in their constructors, so they can
 * read and change its state directly.
 */
public class RadioService extends Service {

    public static final int FLAG_NONE = 0;
    /**
     * Returned from every onBind call, so all bound clients share this one binder.
     */
    public final RadioBinder binder = new RadioBinder(this);

    public ExoPlayer player;
    public Station currentStation;
    /**
     * Set to defaultArtist on each play and to the empty string by stop; the notification and
     * metadata show defaultArtist when it is empty.
     */
    public String currentArtist = "-";
    /**
     * Placeholder until onCreate replaces it with the remote_default_artist string.
     */
    public String defaultArtist = "-";
    public MediaSessionCompat mediaSession;
    public AudioManager audioManager;
    public AudioFocusRequest audioFocusRequest;
    /**
     * play sets it true, but updatePlaybackState recomputes it from the player, so it holds only
     * while the player is ready with play-when-ready on; the notification uses it to choose Stop
     * or Play and to set ongoing.
     */
    public boolean isPlaying = false;
    public boolean isPreparing = false;
    /**
     * Initialised in onCreate from the player's default parameters and applied again on each play.
     */
    public float playbackSpeed = 1.0f;
    /**
     * Ordered station list for next and previous; copy-on-write, so it can be read while another
     * thread changes it.
     */
    public final CopyOnWriteArrayList<Station> playlist = new CopyOnWriteArrayList<>();
    public Bitmap artwork;
    /**
     * Backed by the RadioServiceDebounce thread created in onCreate and null until then.
     */
    public Handler debounceHandler;
    /**
     * Serialises play, stop and the release in onDestroy; Java monitors are reentrant, so play can
     * call stop while holding it.
     */
    public final Object lock = new Object();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so submitted RadioTask jobs run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final AudioFocusListener audioFocusListener = new AudioFocusListener(this);
    /**
     * A single instance, so scheduleDebouncedUpdate can cancel a pending post of it before
     * reposting.
     */
    public final RadioTask debounceTask = new RadioTask(this, 0);
    /**
     * These three pending intents are built once in onCreate and reused by every notification.
     */
    public PendingIntent contentIntent;
    public PendingIntent deleteIntent;
    public PendingIntent clearIntent;

    /**
     * Builds a bare notification with the placeholder title and default artist, without actions or
     * media style. On API 26 and later the radio_channel channel it targets is created only in
     * buildNotification.
     */
    public final Notification createMinimalNotification() {
        NotificationCompat.Builder b = new NotificationCompat.Builder(this, "radio_channel");
        b.setSmallIcon(R.drawable.ic_play_arrow);
        b.setContentTitle(getString(R.string.remote_default_station_title));
        b.setContentText(defaultArtist);
        // low priority, public visibility
        b.setPriority(NotificationCompat.PRIORITY_LOW);
        b.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        b.setOngoing(isPlaying);
        b.setSound(null);

        return b.build();
    }

    /**
     * Builds the full playback notification from the fields as they are at call time, so it must
     * be rebuilt after they change.
     */
    public final Notification buildNotification() {
        // Creating an existing channel again is allowed; the platform keeps the importance already
        // set and only updates name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "radio_channel",
                    "Radio Playback",
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel.setSound(null, null);

            NotificationManager nm = getSystemService(NotificationManager.class);
            if (nm != null) nm.createNotificationChannel(channel);
        }

        int intentFlags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;

        NotificationCompat.Builder b = new NotificationCompat.Builder(this, "radio_channel");
        b.setSmallIcon(R.drawable.ic_play_arrow);
        b.setContentTitle(currentStation != null ? currentStation.name : getString(R.string.remote_default_station_title));
        // After stop empties currentArtist, the default artist is shown instead.
        b.setContentText(currentArtist.isEmpty() ? defaultArtist : currentArtist);
        b.setContentIntent(contentIntent);
        b.setDeleteIntent(deleteIntent);

        // media style showing the four actions in compact view, bound to the session token
        MediaStyle style = new MediaStyle();
        style.setMediaSession(mediaSession.getSessionToken());
        // Indices 0 to 3 match the order of the addAction calls below: previous, play/stop, next,
        // clear.
        style.setShowActionsInCompactView(0, 1, 2, 3);
        b.setStyle(style);

        b.setOngoing(isPlaying);
        b.setCategory(NotificationCompat.CATEGORY_TRANSPORT);
        b.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        b.setPriority(NotificationCompat.PRIORITY_LOW);
        b.setSilent(true);

        // play clears artwork, so a new station shows no large icon until something sets it.
        if (artwork != null) b.setLargeIcon(artwork);

        b.addAction(new NotificationCompat.Action(
                R.drawable.ic_skip_previous, "Previous",
                PendingIntent.getService(this, 0, new Intent("com.welridor.app.action.PREVIOUS", null, this, RadioService.class), intentFlags)
        ));
        // Request codes 0, 1 and 2 keep the three service intents separate. This slot toggles
        // between the STOP and PLAY actions by isPlaying.
        b.addAction(new NotificationCompat.Action(
                isPlaying ? R.drawable.ic_pause : R.drawable.ic_play,
                isPlaying ? "Stop" : "Play",
                PendingIntent.getService(
                        this,
                        1,
                        new Intent(isPlaying ? "com.welridor.app.action.STOP" : "com.welridor.app.action.PLAY", null, this, RadioService.class),
                        intentFlags
                )
        ));
        b.addAction(new NotificationCompat.Action(
                R.drawable.ic_skip_next, "Next",
                PendingIntent.getService(this, 2, new Intent("com.welridor.app.action.NEXT", null, this, RadioService.class), intentFlags)
        ));
        // Uses the request code 4 intent from onCreate, which onStartCommand turns into shutdown.
        b.addAction(new NotificationCompat.Action(
                R.drawable.ic_clear, getString(R.string.clear),
                clearIntent
        ));

        return b.build();
    }

    /**
     * Starts streaming a station. It returns early if the station is null, audio focus is not
     * granted, or the stream URL is null or empty; each early return leaves the previous station
     * and player untouched.
     */
    public final void play(Station station) {
        synchronized (lock) {
            if (station == null) return;

            // May block the calling thread while holding the lock, for up to three tries 500 ms
            // apart.
            if (requestAudioFocus() != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) return;

            String streamUrl = station.streamUrl;
            if (streamUrl == null || streamUrl.isEmpty()) return;
            // Saved before the player is touched, so the URL is stored even if preparing then
            // fails.
            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("last_played_station", streamUrl)
                    .apply();

            // Resets the now-playing fields before the new stream supplies any.
            currentStation = station;
            currentArtist = defaultArtist;
            artwork = null;

            try {
                MediaItem mediaItem = MediaItem.fromUri(streamUrl);

                DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory();

                if (station.headers != null && !station.headers.isEmpty()) {
                    Map<String, String> headerMap = new HashMap<>();
                    for (String raw : station.headers) {
                        // Splits at the first colon only: "X-Token: a:b" gives key "X-Token" and
                        // value "a:b"; entries without a colon are skipped and a repeated key
                        // keeps its last value.
                        String[] parts = raw.split(":", 2);
                        if (parts.length == 2) {
                            headerMap.put(parts[0].trim(), parts[1].trim());
                        }
                    }
                    httpDataSourceFactory.setDefaultRequestProperties(headerMap);
                }

                // DefaultDataSource wraps the HTTP factory, so the headers go out with HTTP
                // requests while other URI schemes still resolve.
                androidx.media3.exoplayer.source.MediaSource mediaSource = new ProgressiveMediaSource.Factory(
                        new DefaultDataSource.Factory(this, httpDataSourceFactory),
                        new DefaultExtractorsFactory()
                ).createMediaSource(mediaItem);

                // Setting a new source and preparing restarts the player on this stream;
                // play-when-ready starts output once enough is buffered.
                player.setMediaSource(mediaSource);
                player.prepare();
                player.setPlayWhenReady(true);

                isPlaying = true;
                isPreparing = false;

                player.setPlaybackSpeed(playbackSpeed);

                // If the player is still buffering here, updatePlaybackState reports connecting
                // and sets isPlaying back to false.
                updatePlaybackState();
                updateMediaMetadata();

                // Submitted only when the station has an image; it runs on the executor thread,
                // outside this lock.
                if (currentStation != null && currentStation.stationImage != null) {
                    executor.execute(new RadioTask(this, 1));
                }

                scheduleDebouncedUpdate();
                broadcastPlaybackState();

            } catch (Exception e) {
                // Any failure while building or starting the source falls back to stop, which
                // re-enters the same lock.
                stop();
            }
        }
    }

    /**
     * Advances through the playlist with wrap-around; with no current station, or one that
     * Station.equals does not find in the list, it starts at the first entry.
     */
    public final void skipToNext() {
        if (playlist.isEmpty()) return;

        if (currentStation == null) {
            play(playlist.get(0));
            return;
        }

        int index = playlist.indexOf(currentStation);
        if (index == -1) {
            play(playlist.get(0));
            return;
        }

        // The last index wraps: with 3 stations, index 2 goes to 0 and index 1 goes to 2.
        int nextIndex = (index < playlist.size() - 1) ? index + 1 : 0;
        play(playlist.get(nextIndex));
    }

    public final void skipToPrevious() {
        if (playlist.isEmpty()) return;

        if (currentStation == null) {
            play(playlist.get(0));
            return;
        }

        int index = playlist.indexOf(currentStation);
        if (index == -1) {
            play(playlist.get(0));
            return;
        }

        // The first index wraps to the end: with 3 stations, index 0 goes to 2.
        int previousIndex = (index > 0) ? index - 1 : playlist.size() - 1;
        play(playlist.get(previousIndex));
    }

    /**
     * Tries up to three times to gain focus, sleeping 500 ms after each failure including the
     * last, so a full failure costs about 1.5 s and returns the last result. On API 26 and later
     * each attempt replaces audioFocusRequest, and stop abandons the one held last.
     */
    public final int requestAudioFocus() {
        int result = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        for (int i = 0; i < 3; i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(playbackAttributes)
                        .setOnAudioFocusChangeListener(audioFocusListener)
                        .build();
                result = audioManager.requestAudioFocus(audioFocusRequest);
            } else {
                result = audioManager.requestAudioFocus(
                        audioFocusListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN
                );
            }
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) return result;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                try {
                    // Restores the interrupt flag; the loop continues, and any later sleep throws
                    // again at once.
                    Thread.currentThread().interrupt();
                } catch (Exception ignored) {
                }
            }
        }
        return result;
    }

    /**
     * Cancels any pending run of debounceTask and reposts it 500 ms ahead, so calls within 500 ms
     * of each other lead to a single run on the debounce thread.
     */
    public final void scheduleDebouncedUpdate() {
        debounceHandler.removeCallbacks(debounceTask);
        debounceHandler.postDelayed(debounceTask, 500);
    }

    /**
     * Sends the artist and the raw Player.STATE_* value to local receivers; player must not be
     * null here.
     */
    public final void broadcastPlaybackState() {
        Intent intent = new Intent("com.welridor.app.PLAYBACK_STATE_CHANGED");
        intent.putExtra("extra_metadata", currentArtist);
        intent.putExtra("extra_playback_state", player.getPlaybackState());
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Stops the player but keeps currentStation, so a later PLAY action restarts the same station.
     * Exceptions are caught and dropped, so callers cannot tell whether every step ran.
     */
    public final void stop() {
        synchronized (lock) {
            try {
                player.stop();

                isPlaying = false;
                isPreparing = false;
                // Empty rather than defaultArtist; display code substitutes defaultArtist for an
                // empty value.
                currentArtist = "";

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (audioFocusRequest != null) {
                        audioManager.abandonAudioFocusRequest(audioFocusRequest);
                        audioFocusRequest = null;
                    }
                } else {
                    // Before API 26, focus is abandoned by listener, with no request object.
                    audioManager.abandonAudioFocus(audioFocusListener);
                }

                updatePlaybackState();
                scheduleDebouncedUpdate();
                broadcastPlaybackState();

            } catch (Exception e) {
            }
        }
    }

    /**
     * Stops playback, then cancels notification 10101 and leaves the foreground before the service
     * stops itself.
     * The notification refresh that stop scheduled is dropped, so none is reposted.
     */
    public final void shutdown() {
        stop();
        debounceHandler.removeCallbacks(debounceTask);

        NotificationManager nm = getSystemService(NotificationManager.class);

        if (nm != null) {
            nm.cancel(10101);
        }

        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelf();
    }

    /**
     * Does nothing until a station has been set; the bitmap is added only when artwork is
     * non-null, so after a station switch no old image is published.
     */
    public final void updateMediaMetadata() {
        if (currentStation == null) return;

        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentStation.name);
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentArtist.isEmpty() ? defaultArtist : currentArtist);

        if (artwork != null) {
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, artwork);
        }

        MediaMetadataCompat metadata = builder.build();
        mediaSession.setMetadata(metadata);
    }

    /**
     * Maps the player state to a session state and overwrites isPlaying to match: buffering
     * becomes connecting, ready with play-when-ready becomes playing, and anything else, including
     * idle and ended, becomes paused.
     */
    public final void updatePlaybackState() {

        int state;
        // player state 2 is buffering, 3 is ready
        if (player.getPlaybackState() == Player.STATE_BUFFERING) {
            state = PlaybackStateCompat.STATE_CONNECTING;
            isPlaying = false;
        } else if (player.getPlaybackState() == Player.STATE_READY && player.getPlayWhenReady()) {
            state = PlaybackStateCompat.STATE_PLAYING;
            isPlaying = true;
        } else {
            state = PlaybackStateCompat.STATE_PAUSED;
            isPlaying = false;
        }

        // Always non-null with one Clear entry, each added to the state below.
        ArrayList<PlaybackStateCompat.CustomAction> customActions = new ArrayList<>();
        long updateTime = SystemClock.elapsedRealtime();
        String clearLabel = getString(R.string.clear);
        customActions.add(new PlaybackStateCompat.CustomAction.Builder(clearLabel, clearLabel, R.drawable.ic_clear).build());
        // Position is unknown for a live stream and the time stamp uses elapsedRealtime; the same
        // transport actions are advertised in every state.
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder().setBufferedPosition(0L).setState(
                state,
                PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN,
                1.0f,
                updateTime).setActions(
                PlaybackStateCompat.ACTION_STOP |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT);
        for (PlaybackStateCompat.CustomAction action : customActions) stateBuilder.addCustomAction(action);
        mediaSession.setPlaybackState(stateBuilder.build());
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        // Shuts down only when the remote flag is on; otherwise playback continues after the task
        // is removed.
        if (config.RemoteConfig.getInstance().getBoolean("is_auto_clear_radio_notification")) {
            shutdown();
        }
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        DefaultAllocator allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
        // In order: buffer at least 1 s, at most 5 s, and start or resume playback once 0.5 s is
        // buffered.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(allocator).setBufferDurationsMs(
                1000,
                5000,
                500,
                500
        ).build();

        ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
        DefaultMediaSourceFactory factory = new DefaultMediaSourceFactory(this);
        builder.setMediaSourceFactory(factory);
        builder.setLoadControl(loadControl);

        player = builder.build();

        // Read from the new player, so playback starts at its default speed.
        playbackSpeed = player.getPlaybackParameters().speed;

        defaultArtist = getString(R.string.remote_default_artist);

        mediaSession = new MediaSessionCompat(this, "RadioService");
        mediaSession.setFlags(
                MediaSession.FLAG_HANDLES_MEDIA_BUTTONS |
                        MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS
        );

        // Session commands from media buttons and controllers go to MediaSessionCallback, which
        // receives this service.
        MediaSessionCallback callback = new MediaSessionCallback(this);
        mediaSession.setCallback(callback);
        mediaSession.setActive(true);

        player.addListener(new PlayerEventListener(this));

        // Runs on the executor thread while the rest of onCreate continues.
        executor.execute(new RadioTask(this, 2));
        HandlerThread debounceThread = new HandlerThread("RadioServiceDebounce");
        debounceThread.start();
        // Debounced updates run on this thread's looper, not on the main thread.
        debounceHandler = new Handler(debounceThread.getLooper());

        Intent upIntent = new Intent(this, RadioPlayerActivity.class);
        ArrayList<Intent> backStack = new ArrayList<>();
        ComponentName playerComponent = new ComponentName(this, RadioPlayerActivity.class);
        // Stays 0, so each parent is inserted at the front: parent P1 and then its parent P2 give
        // [P2, P1], and the player intent is appended after them.
        int insertAt = backStack.size();
        try {
            for (Intent parentIntent = NavUtils.getParentActivityIntent(this, playerComponent); parentIntent != null;
                    parentIntent = NavUtils.getParentActivityIntent(this, parentIntent.getComponent())) {
                backStack.add(insertAt, parentIntent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            throw new IllegalArgumentException(e);
        }
        backStack.add(upIntent);
        if (backStack.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
        }
        Intent[] stackArray = backStack.toArray(new Intent[0]);
        // Only the root intent gets NEW_TASK and TASK_ON_HOME, so tapping the notification opens a
        // new task above home, with the parents behind the player screen.
        stackArray[0] = new Intent(stackArray[0]).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        this.contentIntent = PendingIntent.getActivities(this, 0, stackArray, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT, null);
        // Request codes 3 and 4 are distinct from the action codes 0 to 2.
        this.deleteIntent = PendingIntent.getService(
                this, 3,
                new Intent(this, RadioService.class)
                        .setAction("com.welridor.app.action.NOTIFICATION_DELETED"),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
        this.clearIntent = PendingIntent.getService(
                this, 4,
                new Intent(this, RadioService.class).setAction("com.welridor.app.action.CLEAR"),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent; the service then stays alive without acting.
        if (intent == null || intent.getAction() == null) {
            return START_STICKY;
        }

        switch (intent.getAction()) {
            case "com.welridor.app.action.PLAY":
                // Replays the last station; with none chosen the action is ignored.
                if (currentStation != null) play(currentStation);
                break;
            case "com.welridor.app.action.STOP":
                stop();
                break;
            case "com.welridor.app.action.NEXT":
                skipToNext();
                break;
            case "com.welridor.app.action.PREVIOUS":
                skipToPrevious();
                break;
            // When the user dismisses the notification, a playing service stays and schedules the
            // debounced update, while a stopped one shuts down.
            case "com.welridor.app.action.NOTIFICATION_DELETED":
                if (isPlaying) {
                    scheduleDebouncedUpdate();
                } else {
                    shutdown();
                }
                break;
            case "com.welridor.app.action.CLEAR":
                shutdown();
                break;
        }

        // Unknown actions are ignored; every path asks to be restarted if killed.
        return START_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Releases under the same lock as play and stop, so neither runs partway through the
        // release; exceptions are dropped so the cleanup after this block still runs.
        synchronized (lock) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (audioFocusRequest != null) {
                        audioManager.abandonAudioFocusRequest(audioFocusRequest);
                        audioFocusRequest = null;
                    }
                } else {
                    audioManager.abandonAudioFocus(audioFocusListener);
                }

                if (player != null) {
                    player.release();
                    // player is null from here on, so play, stop and the state updates must not
                    // run after onDestroy.
                    player = null;
                }

                if (mediaSession != null) {
                    mediaSession.release();
                }

                stopForeground(STOP_FOREGROUND_REMOVE);

            } catch (Exception e) {
            }
        }

        // Drops any pending debounced run before quitSafely ends the thread.
        debounceHandler.removeCallbacksAndMessages(null);
        debounceHandler.getLooper().quitSafely();
        mainHandler.removeCallbacksAndMessages(null);
        // Lets an already queued task finish but accepts no new ones; later submissions throw
        // RejectedExecutionException.
        executor.shutdown();
    }
}

/*
 * Lets Robolectric tests point the app at a local server and drive it with bounded waits. config
 * writes a values file whose feed config names the server, sets the remoteconfig.file property and
 * stores a zero cache expiration, so it belongs before the app reads remote config. launch then
 * follows the launcher's chain of activities, while idle and waitFor advance the main looper in
 * virtual time with short real sleeps between rounds.
 */
package com.welridor.app.shell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import localserver.LocalServer;

/** Test plumbing: a remote-config values file, the launcher followed to its last activity, bounded waits. */
public final class Shell {
    private Shell() {
    }

    /** Writes the remote values (JSON members, may be empty) plus the feed config on the server's URL; fetches re-read it. */
    public static File config(LocalServer server, String members) throws IOException {
        // Every literal occurrence of the bundled host is swapped for the server's URL, so the
        // feeds reach the server on whatever port it got.
        String feeds;
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("module_feeds.json")) {
            feeds = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("http://127.0.0.1:8089", server.baseUrl());
        }
        File file = File.createTempFile("remoteconfig", ".json");
        file.deleteOnExit();
        // members goes in verbatim as comma-separated JSON members: "a": 1 gives {"a":
        // 1,"app_module_feeds_json": ...}, and an empty string leaves no stray comma.
        Files.write(file.toPath(), ("{" + members + (members.isEmpty() ? "" : ",") + "\"app_module_feeds_json\": " + feeds + "}")
                .getBytes(StandardCharsets.UTF_8));
        System.setProperty("remoteconfig.file", file.getPath());
        // commit writes synchronously, so the zero is stored before config returns.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("remote_config_cache_expiration", 0).commit();
        return file;
    }

    /** Starts the launcher and follows the activities it starts; returns the last one. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Each activity gets 300 ms of looper time to start the next; the chain ends when nothing
        // was started or the intent has no component, and with no launcher the result is null.
        while (intent != null && intent.getComponent() != null) {
            activity = start(intent);
            idle(300);
            // getNextStartedActivity removes the intent it returns, so each one is followed once.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    public static Activity start(Intent intent) {
        try {
            // An unknown class becomes IllegalStateException; setup() takes the activity through
            // create, start and resume before it is returned.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper, letting background work run, until the condition holds (max 10 s). */
    public static boolean waitFor(BooleanSupplier condition) {
        // The 10 s limit is wall-clock time while each round advances 100 ms of virtual time; the
        // condition is first checked after one round, and a timeout returns false rather than
        // throwing.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle(100);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    public static void idle(long millis) {
        // The real sleep gives other threads time to post their results before the next round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The live threads of pools made by Executors' default thread factory. */
    public static Set<Thread> poolThreads() {
        // A snapshot at call time, matched only by the pool- name prefix, so any other thread
        // named that way counts too.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).collect(Collectors.toSet());
    }

    /** Collects the activities created while registered. */
    public static final class Created implements Application.ActivityLifecycleCallbacks {
        /**
         * Held by reference, not copied: the caller's list fills as activities are created.
         */
        private final List<Activity> created;

        public Created(List<Activity> created) {
            this.created = created;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            created.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

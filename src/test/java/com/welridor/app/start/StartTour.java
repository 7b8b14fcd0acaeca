/*
 * Drives the app against a local server the way a user would. tour starts the server, launch
 * points the app at it and follows the launcher's activities, waitFor idles until the screen's
 * texts settle, and show prints those texts and renders a screenshot. open goes on through the
 * navigation drawer, and serveBindings must run before an activity that binds to services is
 * created. All waiting goes through idle, and HomeStartTest reuses these package-visible helpers.
 */
package com.welridor.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.welridor.app.R;
import com.welridor.app.api.GoogleApis;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.Predicate;

import localserver.LocalServer;

/**
 * The app started as its users start it: the local server stands in for the web (port 8089, which
 * the bundled feed config names, else a free port that a remote-config values file points the
 * feed config at), the manifest's launcher is started and followed to MainActivity, the home
 * screen refreshes its feeds, and the screen's visible texts are printed and a screenshot is saved
 * to target/start/home.png. start.item=nav_item_... (or "drawer") then opens that drawer item.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartTour {
    static final File OUT = new File("target/start");
    static final String BUNDLED_HOST = "http://127.0.0.1:8089";

    @Test
    public void tour() throws Exception {
        // Integer.getInteger falls back to 8089 when start.port is unset or not a number.
        LocalServer server = startServer(Integer.getInteger("start.port", 8089));
        try {
            Activity main = launch(server);
            // Holds until a shown list in the content frame has item views and the texts have
            // stayed the same for 1.5 s.
            waitFor(main, v -> hasListItems(v.findViewById(R.id.content_frame)));
            show(main, "home");
            String item = System.getProperty("start.item", "");
            // An empty value, or one starting with $ such as a literal ${start.item} left
            // unexpanded, opens nothing.
            if (!item.isEmpty() && !item.startsWith("$")) {
                show(open(main, item), item);
            }
        } finally {
            server.stop();
        }
    }

    /**
     * Only a BindException, as when the port is taken, leads to port 0 and so a free port; any
     * other IOException propagates.
     */
    static LocalServer startServer(int port) throws IOException {
        try {
            return LocalServer.start(port, new File("stubs/localserver/data"));
        } catch (BindException e) {
            return LocalServer.start(0, new File("stubs/localserver/data"));
        }
    }

    /**
     * Points the app at the server (Google APIs host; a remote-config values file, unless one is
     * given, with the bundled module configs on the server's URL and the video and radio modules
     * on), starts the launcher and follows the activities it starts.
     */
    static Activity launch(LocalServer server) throws IOException {
        System.setProperty(GoogleApis.PROPERTY, server.baseUrl());
        // A file already named by the property is used as it stands. The property stays set
        // afterwards, so a later launch in the same JVM reuses this file and the server URL
        // written into it.
        if (System.getProperty("remoteconfig.file") == null) {
            File values = new File(OUT, "remoteconfig.json");
            values.getParentFile().mkdirs();
            // Each asset is pasted raw after the host swap, so each must hold one JSON value; the
            // two flags switch the video and radio modules on.
            String json = "{\"is_enable_video_module\": true, \"is_enable_online_radio\": true,"
                    + "\n\"app_module_feeds_json\": " + asset("module_feeds.json", server)
                    + ",\n\"app_module_video_json\": " + asset("module_video.json", server)
                    + ",\n\"radio_data_json\": " + asset("radio.json", server) + "}\n";
            Files.write(values.toPath(), json.getBytes(StandardCharsets.UTF_8));
            System.setProperty("remoteconfig.file", values.getPath());
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        while (intent != null && intent.getComponent() != null) {
            activity = start(intent);
            idle(300);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String asset(String name, LocalServer server) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            // replace is literal, not a regular expression, and swaps every occurrence.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(BUNDLED_HOST, server.baseUrl());
        }
    }

    /** Opens a drawer item by its id name (or just the drawer) and returns the activity it leads to. */
    static Activity open(Activity main, String item) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        idle(300);
        if (!item.equals("drawer")) {
            NavigationView nav = main.findViewById(R.id.nav_view);
            // getIdentifier gives 0 for an unknown id name; then no item matches, nothing is
            // selected and the code falls through to waiting on main's list.
            nav.getMenu().performIdentifierAction(main.getResources().getIdentifier(item, "id", main.getPackageName()), 0);
            // The drawer slides shut frame by frame, as the screen would draw it.
            for (int frame = 0; frame < 60; frame++) {
                // 60 frames of 16 ms give about 960 ms of looper time, and with the 50 ms real
                // sleep in idle about 3 s of wall time.
                drawer.computeScroll();
                idle(16);
            }
            Intent next = shadowOf(main).getNextStartedActivity();
            // Bindings are registered before the new activity is built, so its bind calls get
            // binders.
            if (next != null && next.getComponent() != null) {
                serveBindings(main.getApplication());
                Activity activity = start(next);
                // An always-true condition just waits until the texts stop changing for 1.5 s, or
                // 20 s pass.
                waitFor(activity, v -> true);
                return activity;
            }
            // The item did its work inside main, so main's content frame is awaited instead.
            waitFor(main, v -> hasListItems(v.findViewById(R.id.content_frame)));
        }
        return main;
    }

    /** As on a device, binding to one of the manifest's services creates it and hands over its binder. */
    static void serveBindings(Application app) {
        try {
            // Every service the manifest declares is built and created whether or not anything
            // binds to it; any failure is rethrown as IllegalStateException.
            for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
                Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
                Service service = Robolectric.buildService(type).create().get();
                Intent intent = new Intent(app, type);
                // onBind is called once here with an intent naming the service class, and
                // Robolectric hands the returned binder to later bindService calls for that
                // component.
                shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), service.onBind(intent));
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Idles the main looper, letting background work run, until the condition holds and the texts settle (max 20 s). */
    static void waitFor(Activity activity, Predicate<View> condition) {
        // last starts empty, so a screen without texts can also count as settled. Each change of
        // the texts restarts the 1.5 s wall-clock stability clock, and the condition is tested
        // only on unchanged rounds: if the texts last change at 2.0 s, the earliest return is the
        // first round after 3.5 s on which the condition holds. After 20 s it returns without
        // throwing.
        String last = "";
        long stableSince = System.currentTimeMillis();
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            idle(100);
            View root = activity.getWindow().getDecorView();
            String now = texts(root);
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            } else if (condition.test(root) && System.currentTimeMillis() - stableSince > 1500) {
                return;
            }
        }
    }

    static void idle(long millis) {
        // Runs the main-looper tasks due within millis of virtual time; the 50 ms sleep lets
        // background threads finish and post back before the next round.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Depth-first search for a shown RecyclerView with at least one child; getChildCount counts
     * attached item views, so data not yet laid out does not count.
     */
    static boolean hasListItems(View view) {
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasListItems(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Prints the visible texts of the activity's window (and of a dialog shown over it) and saves a screenshot. */
    static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
        System.out.print(texts(root));
        // The last dialog created, reported only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            System.out.print(texts(dialog.getWindow().getDecorView()));
        }
        OUT.mkdirs();
        File file = new File(OUT, name + ".png");
        // createBitmap throws IllegalArgumentException when the window has not been laid out and
        // its width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Renders the view tree in software; with the NATIVE graphics mode the class declares,
        // Robolectric draws real pixels.
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }

    /** The texts on screen, one a line, indented one step inside each view that holds several of them. */
    static String texts(View view) {
        // Views not shown, or clipped entirely off screen, give nothing, so off-screen list rows
        // and a closed drawer stay out of the listing.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            // Runs of whitespace collapse to one space: Harbour, a line break and reopens become
            // Harbour reopens.
            String text = ((TextView) view).getText().toString().trim().replaceAll("\\s+", " ");
            if (!text.isEmpty()) {
                // A text over 100 characters keeps its first 97 plus three dots, exactly 100.
                out.append(text.length() > 100 ? text.substring(0, 97) + "..." : text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            String[] children = new String[group.getChildCount()];
            int withText = 0;
            for (int i = 0; i < children.length; i++) {
                children[i] = texts(group.getChildAt(i));
                withText += children[i].isEmpty() ? 0 : 1;
            }
            for (String child : children) {
                // With two or more text-bearing children, the pattern puts two spaces before every
                // non-empty line of each child's block, so children A and B become two indented
                // lines. A single text-bearing child passes through unchanged, so chains of
                // wrapper layouts add no depth.
                out.append(withText > 1 ? child.replaceAll("(?m)^(?=.)", "  ") : child);
            }
        }
        return out.toString();
    }
}

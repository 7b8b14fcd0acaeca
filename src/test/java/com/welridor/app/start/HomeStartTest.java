/*
 * Runs the start tour against a local server on a free port and checks that MainActivity's content
 * frame lists two post titles from the stub data. The test starts the server itself, and tearDown
 * stops it and clears both system properties the tour sets.
 */
package com.welridor.app.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welridor.app.R;
import com.welridor.app.api.GoogleApis;
import com.welridor.app.ui.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import localserver.LocalServer;

/** Graphics mode as in the start command; it also gives this test a sandbox of its own (a fresh install). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class HomeStartTest {
    private LocalServer server;

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("remoteconfig.file");
        System.clearProperty(GoogleApis.PROPERTY);
    }

    @Test
    public void launcherLeadsToHomeListingEntriesFromTheServer() throws Exception {
        server = LocalServer.start(0, new File("stubs/localserver/data"));
        // StartTour.launch writes its own values file only while this property is unset, so
        // clearing it makes the feed config name this server's port.
        System.clearProperty("remoteconfig.file");

        Activity activity = StartTour.launch(server);
        // waitFor gives up silently after 20 s, so the assertions below are what fail the test
        // when the titles never appear.
        StartTour.waitFor(activity, v -> StartTour.texts(v).contains("Baking bread at home")
                && StartTour.texts(v).contains("Harbour reopens after storm"));

        assertTrue(activity instanceof MainActivity);
        String home = StartTour.texts(activity.findViewById(R.id.content_frame));
        assertTrue(home, home.contains("Harbour reopens after storm"));
        assertTrue(home, home.contains("Baking bread at home"));
    }
}

/*
 * Runs StartTour through JUnitCore from a main method, printing each failure's stack trace to
 * standard error.
 */
package com.welridor.app.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric the way its users start it, outside surefire: runs the
 * Robolectric class StartTour through JUnitCore (Robolectric needs its runner to build the
 * sandbox). Options (system properties): start.item=nav_item_... opens that drawer item too;
 * start.port (8089) for the local server.
 */
public final class StartMain {
    private StartMain() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartTour.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status, 0 when every test passed and 1 otherwise, tells a calling script the
        // outcome; System.exit also ends the JVM whatever threads are still running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

// Stand-in for the Facebook SDK's com.facebook.appevents.AppEventQueue: flushes nothing.
package com.facebook.appevents;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import eventstore.EventStore;

public final class AppEventQueue {
    public static final EventStore appEventCollection = new EventStore();
    public static final ScheduledExecutorService singleThreadExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Only clears scheduledFuture here; the Facebook SDK's runnable sends queued events.
     */
    public static final Runnable flushRunnable = () -> scheduledFuture = null;
    public static ScheduledFuture scheduledFuture;

    public static void d(int reason) {
    }
}

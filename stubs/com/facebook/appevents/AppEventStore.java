// Stand-in for the Facebook SDK's com.facebook.appevents.AppEventStore: persists nothing.
package com.facebook.appevents;

public final class AppEventStore {
    public static void persistEvents(AccessTokenAppIdPair pair, SessionEventsState state) {
    }
}

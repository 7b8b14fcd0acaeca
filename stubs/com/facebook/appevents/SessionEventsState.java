// Stand-in for the Facebook SDK's com.facebook.appevents.SessionEventsState: records nothing.
package com.facebook.appevents;

public class SessionEventsState {
    public void addEvent(AppEvent event) {
    }
}

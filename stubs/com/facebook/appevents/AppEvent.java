// Stand-in for the Facebook SDK's com.facebook.appevents.AppEvent.
package com.facebook.appevents;

/**
 * Carries no event data here, unlike the Facebook SDK's event.
 */
public class AppEvent {
}

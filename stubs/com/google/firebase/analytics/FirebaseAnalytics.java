// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics: records nothing.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    /** The measurement client events go to (records nothing). */
    public final com.google.android.gms.internal.measurement.k0_2 a = new com.google.android.gms.internal.measurement.k0_2();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * Drops the event; the real FirebaseAnalytics logs it and sends it on for upload.
     */
    public void logEvent(String name, Bundle params) {
    }

    public void setUserProperty(String name, String value) {
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
    }
}

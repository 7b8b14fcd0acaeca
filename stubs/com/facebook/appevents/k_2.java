// Stand-in for the Facebook SDK's internal app-events logger: records nothing.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

public class k_2 {
    public static final String c = "";

    public k_2() {
    }

    public k_2(Context context, String applicationId) {
    }

    public void g(String eventName, Bundle parameters) {
    }

    public void d(String eventName, Bundle parameters) {
    }
}

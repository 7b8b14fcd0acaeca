// Stand-in for the Facebook SDK's internal app-events logger: records nothing.
package com.facebook.appevents;

import android.os.Bundle;

public class k_2 {
    public static final String c = "";

    public void g(String eventName, Bundle parameters) {
    }
}

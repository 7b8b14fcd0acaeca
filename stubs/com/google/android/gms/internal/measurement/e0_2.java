// Stand-in for the Firebase Analytics measurement event (internal): an event name and its
// parameters, handed to k0_2.c.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class e0_2 {
    public final String name;
    public final Bundle params;

    public e0_2(k0_2 client, String origin, String name, Bundle params, boolean immediate) {
        this.name = name;
        this.params = params;
    }
}

// Stand-in for a WorkManager internal (the work-spec generational-id helper).
package com.google.android.gms.internal.measurement;

public final class z1_2 {
    public static E2.j_2 e(Object workSpec) {
        return new E2.j_2();
    }
}

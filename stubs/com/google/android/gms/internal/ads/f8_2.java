// Stand-in for an AdMob flag: n() gives its value. There are no server flags here, so a flag keeps
// its default (off).
package com.google.android.gms.internal.ads;

public class f8_2 {
    public static final f8_2 c = new f8_2(Boolean.FALSE);

    private final Object value;

    public f8_2(Object value) {
        this.value = value;
    }

    public Object n() {
        return value;
    }
}

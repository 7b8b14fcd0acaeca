// Stand-in for AdMob's flag reader (e.c.a(flag) = the flag's value; see f8_2).
package m4;

import com.google.android.gms.internal.ads.f8_2;

public final class s_2 {
    public static final s_2 e = new s_2();
    public final Reader c = new Reader();

    public static final class Reader {
        public Object a(f8_2 flag) {
            return flag.n();
        }
    }
}

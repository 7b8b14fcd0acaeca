// Stand-in for AdMob's request-parcel maker: a(context, request) gives the request to load.
package m4;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public final class e1_2 {
    private e1_2() {
    }

    public static AdRequest a(Context context, F0_2 request) {
        return request;
    }
}

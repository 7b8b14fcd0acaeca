// Stand-in for AdMob's background load task (kind 12): loads the request with the loader.
package b5;

import g4.e_2;

import m4.F0_2;
import m4.e1_2;

public class p1_2 implements Runnable {
    private final int kind;
    private final e_2 loader;
    private final F0_2 request;

    public p1_2(int kind, e_2 loader, F0_2 request, boolean unused) {
        this.kind = kind;
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run() {
        if (kind != 12) {
            throw new IllegalStateException("kind " + kind);
        }
        loader.b.U(e1_2.a(loader.a, request));
    }
}

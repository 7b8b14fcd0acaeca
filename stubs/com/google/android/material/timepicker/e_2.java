// Stand-in for an androidx.webkit start-up internal (the runnable that tells the start-up
// callback b5.l on the main thread; b5.l has no members here, so there is nothing to tell).
package com.google.android.material.timepicker;

public final class e_2 implements Runnable {
    public final int kind;
    public final Object listener;

    public e_2(int kind, Object listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}

// Stand-in for kotlinx.coroutines' runBlocking under the short name the paging-source copy uses:
// runs the block on the calling thread and returns when it is done.
package com.facebook.internal;

public final class k_2 {
    private k_2() {
    }

    public static void p(Runnable block) {
        block.run();
    }
}

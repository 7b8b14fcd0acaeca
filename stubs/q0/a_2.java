// Stands in for androidx.fragment.app.FragmentTransaction (the BackStackRecord) under the short name the
// activities use: a thin wrapper over the served transaction of a FragmentManager, mapping the
// fields and members they use (the real transaction keeps its animation fields package-private).
package q0;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class a_2 {
    private final FragmentTransaction transaction;
    /** Enter, exit, pop-enter and pop-exit animations, applied by i(). */
    public int b, c, d, e;

    public a_2(FragmentManager fragmentManager) {
        transaction = fragmentManager.beginTransaction();
    }

    /** replace(containerViewId, fragment, tag) with the animations set above. */
    public final a_2 i(int containerViewId, Fragment fragment, String tag) {
        transaction.setCustomAnimations(b, c, d, e);
        transaction.replace(containerViewId, fragment, tag);
        return this;
    }

    /** Commits; true allows a state loss. */
    public final int d(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}

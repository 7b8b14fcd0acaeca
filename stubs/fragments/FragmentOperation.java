// Stand-in for androidx.fragment's SpecialEffectsController.Operation: the fragment's root view and
// the state (0 removed, 1 visible, 2 gone, 3 invisible) it must end in.
package fragments;

import android.view.View;

public class FragmentOperation {
    public final Target fragment;
    public final int finalState;

    public FragmentOperation(View rootView, int finalState) {
        this.fragment = new Target(rootView);
        this.finalState = finalState;
    }

    public static final class Target {
        public final View rootView;

        Target(View rootView) {
            this.rootView = rootView;
        }
    }
}

/*
 * Dispatches view-holder callbacks according to a kind fixed at construction. bind passes the
 * event to one of two private handlers chosen by kind. execute records a toolbar click through
 * AppUtils, using the owning fragment's context.
 */
package app.entrydetail;

import app.util2.AppUtils;
import callbacks.ViewHolderCallback;
import callbacks.ViewHolderEvent;
import video.BaseDetailFragment;
import androidx.fragment.app.Fragment;

public final class ActionRunner implements ViewHolderCallback {
    public final Fragment owner;
    public final int kind;

    public ActionRunner(int kind, Fragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    private void handleUpdate(ViewHolderEvent event) {}

    @Override
    public void bind(ViewHolderEvent event) {
        switch (kind) {
            case 0:  handleUpdate(event); break;
            default: handleEvent(event);  break;
        }
    }

    @Override
    public void execute() {
        switch (kind) {
            case 0:  AppUtils.markToolbarClicked(owner.requireContext()); break;
            // Any kind other than 0 needs the owner to be a BaseDetailFragment, or this cast
            // throws ClassCastException.
            default: AppUtils.markToolbarClicked(((BaseDetailFragment) owner).requireContext()); break;
        }
    }

    private void handleEvent(ViewHolderEvent event) {}
}

/*
 * Handles an entry-detail menu item according to a mode and a key fixed at construction. Modes 0
 * and 1 open the key in a custom tab. Every other mode builds share arguments and shows a
 * ShareDialogFragment. All branches return false and do nothing when the key is empty.
 */
package app.entrydetail;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import app.legal.ShareDialogFragment;
import app.util2.AppUtils;

import com.welridor.app.R;

public final class MenuItemClickListener implements android.view.MenuItem.OnMenuItemClickListener {

    public final int mode;

    public final EntryDetailFragment fragment;

    public final String key;

    public MenuItemClickListener(EntryDetailFragment fragment, String key, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int mode = this.mode;
        String key = this.key;
        EntryDetailFragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                Rect rect = EntryDetailFragment.tmpRect;

                // Calling getClass throws at once if fragment is null, before the key is even
                // checked.
                fragment.getClass();
                if (!TextUtils.isEmpty(key)) {

                    AppUtils.openCustomTab(fragment.requireActivity(), key);
                }

                // Returning false leaves the click unconsumed, so Android's normal menu handling
                // can still see it.
                return false;
            }

            case 1: {
                Rect rect = EntryDetailFragment.tmpRect;

                fragment.getClass();
                if (!TextUtils.isEmpty(key)) {

                    AppUtils.openCustomTab(fragment.requireActivity(), key);

                }

                return false;
            }

            default: {
                Rect rect = EntryDetailFragment.tmpRect;

                String title = "";
                String shareKey = this.key;

                if (!TextUtils.isEmpty(shareKey)) {

                    String body;

                    // Title and body are only shared when the key is the current post.
                    try {

                        // e.g. a key equal to shareSubject shares shareTitle and shareBody, while
                        // any other key shares an empty title and body.
                        if (shareKey.equals(fragment.shareSubject)) {

                            title = fragment.shareTitle;
                            body = fragment.shareBody;

                        }
                                        else {
                            body = "";
                        }

                    }
                                    catch (Exception unused) {
                        body = "";
                    }

                    // The key is passed in two positions, with a null first argument and the app
                    // name last.
                    Bundle shareArgs =
                        AppUtils.buildShareBundle(
                            null,
                            title,
                            shareKey,
                            body, shareKey, fragment.getString(R.string.app_name));

                    ShareDialogFragment dialog = ShareDialogFragment.newInstance(shareArgs);
                    dialog.show(fragment.getParentFragmentManager(), dialog.getTag());
                }

                return false;
            }
        }
    }
}

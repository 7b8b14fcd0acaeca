/*
 * Runs one of four actions against an EntryDetailFragment, chosen by the mode given at
 * construction. Mode 0 reveals the content and footer and queues the related-entries task on the
 * fragment's executor. Mode 1 looks the entry up and writes it back. Mode 2 toggles the bookmark
 * flag in the database and then posts a mode 3 instance to the UI thread. Mode 3, and any other
 * value, invalidates the options menu, so that branch must run on the main thread.
 */
package app.entrydetail;


import android.graphics.Rect;
import android.view.View;

import app.tasks.TaskRunner;
import data.AppComponent;
import app.share.SocialPlatform;
import app.util2.AppUtils;

import com.welridor.app.MyApplication;
import com.welridor.app.R;
import com.welridor.app.db.AppDatabase;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public final class DetailRunnable implements Runnable {

    public final int mode;

    public final EntryDetailFragment fragment;

    public DetailRunnable(EntryDetailFragment fragment, int mode) {

        this.mode = mode;
        this.fragment = fragment;

    }

    @Override
    public final void run()
    {
        int i = this.mode;
        EntryDetailFragment fragment = this.fragment;
        switch (i) {
            case 0:
                // Reveal the content, prefer the Telegram button when only Telegram is installed,
                // then load the related entries in the background.
                Rect rect = EntryDetailFragment.tmpRect;
                try {
                    // All work is skipped unless the fragment is attached and not being removed,
                    // and any exception inside is swallowed by the catch below.
                    if (fragment.isAdded() && !fragment.isRemoving()) {
                        View contentView = fragment.contentLayout;
                        if (contentView != null) {
                            contentView.setVisibility(View.VISIBLE);
                            View footerView = fragment.footerLayout;
                            if (footerView != null) {
                                footerView.setVisibility(View.VISIBLE);
                                View rootView = fragment.requireView();
                                View telegramButton = rootView.findViewById(R.id.telegram_button);
                                View twitterButton = rootView.findViewById(R.id.twitter_button);
                                // The swap happens only while the Twitter button is showing.
                                if (twitterButton.getVisibility() == View.VISIBLE) {
                                    String twitterPackage = SocialPlatform.TWITTER.packageName;
                                    if (!AppUtils.isAppInstalled(fragment.requireActivity(), twitterPackage)) {
                                        String telegramPackage = SocialPlatform.TELEGRAM.packageName;
                                        if (AppUtils.isAppInstalled(fragment.requireActivity(), telegramPackage)) {
                                            twitterButton.setVisibility(View.GONE);
                                            telegramButton.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                            // The fragment is wrapped in a weak reference and read back from it,
                            // so the task is queued only if the fragment is still attached at this
                            // point.
                            final EntryRef entryRef = new EntryRef(fragment);
                            final EntryDetailFragment current = (EntryDetailFragment) entryRef.fragmentRef.get();

                            if (current != null && current.isAdded()) {

                                Executor executor = current.executorHolder.singleThreadExecutor;
                                executor.execute(new TaskRunner(entryRef, 22, current));
                            }
                        }
                    }

                } catch (Exception unused) {
                }
                return;
            case 1:
                Rect rect2 = EntryDetailFragment.tmpRect;
                try {
                    // Looks the entry up by id, wraps it in a one-element list and passes that
                    // list to insertEntries and then to updateEntries; any failure, including a
                    // missing application component, is silently ignored.
                    AppComponent appComponent = ((MyApplication) fragment.requireActivity().getApplicationContext()).getAppComponent();
                    List singletonList = Collections.singletonList(appComponent.findEntry(fragment.entryId));
                    appComponent.insertEntries(singletonList);
                    appComponent.updateEntries(singletonList);
                } catch (Exception unused2) {
                }
                return;
            case 2:
                // Toggle the flag, read it back from the database and refresh the menu.
                Rect rect3 = EntryDetailFragment.tmpRect;
                try {
                    AppComponent appComponent = ((MyApplication) fragment.requireContext().getApplicationContext()).getAppComponent();
                    // A current themeMode of 1 writes 0, and any other value writes 1, e.g. 0
                    // becomes 1 and 1 becomes 0. The write is keyed by shareSubject, while the
                    // read-back below uses entryId.
                    appComponent.setBookmarked(fragment.themeMode == 1 ? 0 : 1, Collections.singletonList(fragment.shareSubject));
                    // Reading the flag back, instead of keeping the value just written, keeps
                    // themeMode equal to what the database holds.
                    fragment.themeMode = appComponent.findEntry(fragment.entryId).isBookmarked;
                    // Handing mode 3 to runOnUiThread puts the menu refresh on the main thread,
                    // whatever thread this branch ran on.
                    fragment.requireActivity().runOnUiThread(new DetailRunnable(fragment, 3));
                } catch (Exception unused3) {
                }
                return;
            default:
                Rect rect4 = EntryDetailFragment.tmpRect;
                // Reached for mode 3 and any unlisted mode. There is no attachment check here, so
                // requireActivity throws if the fragment has been detached.
                fragment.requireActivity().invalidateOptionsMenu();
                return;
        }
    }
}

/*
 * Hosts a ViewPager2 of entries for one category or feed and keeps entryId pointing at the
 * selected page. onCreateView takes the ids from saved state or from the launch intent's i_bundle,
 * creates PagesAdapter and registers pageCallback. The kind 0 path of pageCallback writes entryId
 * from pagesAdapter.entryIds and notifies resultListener, and onDestroyView unregisters it.
 * onViewCreated then starts a PagingHelper through TaskRunner on a background executor with the
 * category and feed ids.
 */
package app.entrydetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.welridor.app.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.paging2.PagingHelper;
import app.tasks.TaskRunner;

public class EntryPagerFragment extends Fragment {
    public ViewPager2 viewPager;

    /**
     * Id of the page last selected, and the value onSaveInstanceState stores.
     */
    public int entryId;

    public int categoryId;

    public int feedId;

    public boolean isCategory;

    public PagesAdapter pagesAdapter;

    public com.facebook.login.p_2 resultListener;

    /**
     * Kind 0 with this fragment as target, so page changes write entryId through pagesAdapter.
     */
    public final PageChangeDispatcher pageCallback = new PageChangeDispatcher(0, this);

    public EntryPagerFragment() {
    }

    @Override
    public final void onDestroyView() {
        ViewPager2 viewPager2 = viewPager;

        if (viewPager2 != null) {
            viewPager2.unregisterOnPageChangeCallback(pageCallback);
        }

        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // onCreateView reads these four keys back when it gets the saved bundle.
        bundle.putInt("entry_id", entryId);
        bundle.putInt("cat_id", categoryId);
        bundle.putInt("feed_id", feedId);
        bundle.putBoolean("is_category", isCategory);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_entry_pager, viewGroup, false);

        // Saved state wins over the launch intent, and missing keys fall back to -1.
        if (bundle != null) {
            entryId = bundle.getInt("entry_id", -1);
            categoryId = bundle.getInt("cat_id", -1);
            feedId = bundle.getInt("feed_id", -1);
            isCategory = bundle.getBoolean("is_category");
        } else {
            final Intent intent = requireActivity().getIntent();

            if (intent != null && intent.getExtras() != null) {
                final Bundle bundleExtra = intent.getBundleExtra("i_bundle");

                if (bundleExtra != null) {
                    // getInt without a default gives 0 for a missing key here, unlike the -1 on
                    // the saved-state path. With no i_bundle the fields keep their current values,
                    // which are 0 for a new instance.
                    entryId = bundleExtra.getInt("entry_id");
                    categoryId = bundleExtra.getInt("cat_id");
                    feedId = bundleExtra.getInt("feed_id");
                    isCategory = bundleExtra.getBoolean("is_category");
                }
            }
        }

        // Set before pageCallback is registered below. The callback also tolerates a null
        // pagesAdapter.
        pagesAdapter = new PagesAdapter(this);
        viewPager = inflate.findViewById(R.id.viewPager);

        // The offscreen limit stays at the ViewPager2 default unless the remote flag is set; then
        // one page on each side is kept.
        if (config.RemoteConfig.getInstance().getBoolean("is_allow_vp_offscreen_page_limit")) {
            viewPager.setOffscreenPageLimit(1);
        }

        // Registered once per view and removed in onDestroyView, so a recreated view does not
        // leave the old callback attached.
        viewPager.registerOnPageChangeCallback(pageCallback);

        resultListener = new com.facebook.login.p_2(13, this);

        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // The PagingHelper gets category, feed and is_category only; entryId is not in its bundle.
        final Bundle bundle2 = new Bundle();
        bundle2.putInt("cat_id", categoryId);
        bundle2.putInt("feed_id", feedId);
        bundle2.putBoolean("is_category", isCategory);

        final PagingHelper task = new PagingHelper(this, bundle2);

        try {
            EntryPagerFragment fragment = (EntryPagerFragment) task.fragmentRef.get();

            // The task holds this fragment weakly. Work starts only while the reference still
            // resolves and isAdded() is true.
            if (fragment != null && fragment.isAdded()) {
                Executor executor = Executors.newSingleThreadExecutor();
                Executors.newFixedThreadPool(3);
                new Handler(Looper.getMainLooper());
                // TaskRunner kind 26 runs on a single-thread executor that is shut down at once,
                // which still lets the submitted task finish. Any exception in this setup is
                // swallowed.
                executor.execute(new TaskRunner(task, 26, fragment));
                ((java.util.concurrent.ExecutorService) executor).shutdown();
            }

        } catch (Exception e) {
        }

    }
}

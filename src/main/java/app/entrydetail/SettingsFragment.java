/*
 * Hosts a ViewPager2 with a TabLayout whose tabs are built from category data. onViewCreated
 * starts a load on the fragment's own single-thread executor, and reloadEntries queues the same
 * load again when asked. isReleased, set in onDestroyView and cleared in onViewCreated, stops
 * loads once the view is gone, and the executor is shut down only in onDestroy.
 */
package app.entrydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.PrefChangeListener;
import app.tasks.TaskRunner;
import app.util2.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.welridor.app.R;

import holders.WeakHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The home screen: one entry-list tab per category (the first tab shows all entries). The
 * categories load off the main thread (TaskRunner 28), and the tabs are built on it (TaskRunner
 * 29). A change of the refresh or layout preference rebuilds them (PrefChangeListener 10).
 */
public class SettingsFragment extends Fragment {
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    /**
     * True between onDestroyView and the next onViewCreated; reloadEntries queues nothing while it
     * is set.
     */
    public boolean isReleased;
    private final PrefChangeListener prefListener = new PrefChangeListener(10, this);
    /**
     * One thread per fragment, so loads run one at a time in the order they were requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public SettingsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager, container, false);
        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);
        view.findViewById(R.id.app_bar_entry_pager).setVisibility(
                "LIGHT".equals(AppUtils.getAppTheme(requireContext())) ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Cleared again because a fragment kept on the back stack gets a new view after
        // onDestroyView.
        isReleased = false;
        reloadEntries();
    }

    /** Loads the categories again and rebuilds the tabs. */
    public void reloadEntries() {
        // Keeps a load from being queued for a detached fragment or a released view; since
        // onDestroyView runs before onDestroy, this also keeps tasks off the executor after it has
        // been shut down.
        if (isAdded() && !isReleased) {
            executor.execute(new TaskRunner(new WeakHolder(this), 28, this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.registerPrefsListener(requireContext(), prefListener);
    }

    @Override
    public void onDestroyView() {
        // Kept until the view goes, so a change made on another screen still rebuilds the tabs.
        AppUtils.unregisterPrefsListener(requireContext(), prefListener);
        isReleased = true;
        // Detaching the adapter lets the pager drop its pages along with the view.
        viewPager.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // shutdown lets an already queued load finish but rejects any new one.
        executor.shutdown();
        super.onDestroy();
    }
}

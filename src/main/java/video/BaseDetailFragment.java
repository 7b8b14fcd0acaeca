/*
 * Builds a tabbed pager with one KindFragment page per kind. reloadModules reads all modules and
 * kinds on a single background thread, keeps the kinds whose moduleId is that of the YouTube
 * module, and posts the list to the main thread. There, showKinds installs a fresh PagesAdapter
 * and attaches a TabLayoutMediator. The prefs listener is registered only between onResume and
 * onPause. pendingItem is filled from outside this class and consumed once by initRefresh.
 */
package video;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.ads.PrefChangeListener;
import app.entrydetail.PagesAdapter;
import app.entrydetail.TitleProvider;
import app.legal.ShareFragment;
import app.search.KindFragment;
import app.util2.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.welridor.app.MyApplication;
import com.welridor.app.R;
import com.welridor.app.db.AppDatabase;

import E2.JsonModuleParser;

import entity.ModuleEntry;

import kindentity.KindEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The video home: one KindFragment tab per YouTube kind (channel, playlist or chart) of the video
 * module. The tabs are rebuilt when the video config version changes (PrefChangeListener 13).
 */
public class BaseDetailFragment extends Fragment {
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    /** A video waiting for the interstitial to close; played by initRefresh(). */
    public Bundle pendingItem;
    private final PrefChangeListener prefListener = new PrefChangeListener(13, this);
    /**
     * A single worker runs loads one at a time, in the order they are submitted. It is shut down
     * in onDestroy.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());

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
        reloadModules();
    }

    /** Loads the kinds of the video module off the main thread, then rebuilds the tabs. */
    public void reloadModules() {
        // Returns early because requireContext below throws when the fragment is detached.
        if (!isAdded()) {
            return;
        }
        // The database is fetched on the main thread; the background task only reads from it.
        AppDatabase database = ((MyApplication) requireContext().getApplicationContext()).getAppComponent().database;
        executor.execute(() -> {
            List<KindEntry> kinds = new ArrayList<>();
            try {
                // Stays -1 when no module is named like the YouTube sub-module, and then only
                // kinds with moduleId -1 would match. If several modules match the name, the last
                // one wins.
                int moduleId = -1;
                for (ModuleEntry module : database.moduleDao().getAll()) {
                    if (JsonModuleParser.SUB_MODULE_YOUTUBE.equalsIgnoreCase(module.name)) {
                        moduleId = module.id;
                    }
                }
                for (KindEntry kind : database.kindDao().getAll()) {
                    if (kind.moduleId == moduleId) {
                        kinds.add(kind);
                    }
                }
            } catch (Exception ignored) {
            }
            // Posted even after a caught error, with whatever kinds were gathered, so the pager is
            // always rebuilt.
            handler.post(() -> showKinds(kinds));
        });
    }

    private void showKinds(List<KindEntry> kinds) {
        // The load may finish after the fragment was removed or its view destroyed, so nothing is
        // built then.
        if (!isAdded() || isRemoving() || getView() == null) {
            return;
        }
        PagesAdapter pagerAdapter = new PagesAdapter(this);
        ArrayList<String> titles = new ArrayList<>();
        for (KindEntry kind : kinds) {
            Bundle args = new Bundle();
            args.putInt("kind_id", kind.rowId);
            args.putString("unique_id", kind.id);
            args.putInt("is_channel", kind.type);
            KindFragment fragment = new KindFragment();
            fragment.setArguments(args);
            pagerAdapter.addFragment(fragment);
            // Null titles become empty strings so titles stays index-aligned with the pages, which
            // TitleProvider receives.
            titles.add(kind.title == null ? "" : kind.title);
        }
        // With no kinds, one empty page keeps the pager from being empty.
        if (titles.isEmpty()) {
            pagerAdapter.addFragment(new ShareFragment());
            titles.add("");
        }
        // A new adapter on every reload replaces all earlier pages and tabs.
        viewPager.setAdapter(pagerAdapter);
        new TabLayoutMediator(tabLayout, viewPager, new TitleProvider(2, titles)).attach();
        // The tab strip is hidden when only the placeholder page exists.
        tabLayout.setVisibility(kinds.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Plays the video that waited for the interstitial. */
    public void initRefresh() {
        // The field is cleared before playing, so a second call does nothing.
        Bundle item = pendingItem;
        pendingItem = null;
        if (item != null && isAdded()) {
            AppUtils.playYoutube(requireActivity(), item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.registerPrefsListener(requireContext(), prefListener);
    }

    @Override
    public void onPause() {
        AppUtils.unregisterPrefsListener(requireContext(), prefListener);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The pager drops its adapter together with the view. The next view gets a new one from
        // showKinds.
        viewPager.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}

/*
 * Hosts one entry-list page inside a ViewPager2 whose tab strip is always hidden. When the view is
 * created, it picks one of three list fragments from the list-layout preference and gives it this
 * fragment's own arguments bundle, adding the category-refresh flag first when is_category is set.
 * It then sets the action bar title from the search, category or feed title and attaches a tab
 * mediator only when that title is non-empty. As a MenuProvider tied to the view lifecycle, it
 * opens the search screen with the same arguments and hides the share item.
 */
package app.entrydetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.welridor.app.R;
import com.welridor.app.ui.activities.MainActivity;
import com.welridor.app.ui.activities.feed.EntrySearchActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.util2.AppUtils;

public class EntriesPagerFragment extends Fragment implements androidx.core.view.MenuProvider {
    /**
     * Both views are null until onCreateView runs, and onViewCreated relies on that order.
     */
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_pager, container, false);

        viewPager = view.findViewById(R.id.viewpager);
        tabLayout = view.findViewById(R.id.tabs);

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The app bar is shown only when the theme string is exactly "LIGHT"; every other value
        // hides it.
        String appTheme = AppUtils.getAppTheme(requireContext());

        // AppBar visibility
        boolean isAppBarVisible = appTheme.equals("LIGHT");
        view.findViewById(R.id.app_bar_entry_pager).setVisibility(isAppBarVisible ?
                View.VISIBLE : View.GONE
        );

        PagesAdapter pagerAdapter = new PagesAdapter(this);
        // The page list is filled directly and before the adapter is attached further down, so the
        // adapter has its single page when the pager first binds.
        ArrayList fragments = (ArrayList) pagerAdapter.fragments;

        Bundle bundle = requireArguments();
        boolean isCategory = bundle.getBoolean("is_category");

        if (isCategory) {
            // This changes the shared arguments bundle itself, so the child list and the search
            // intent built later also see is_refresh_category as true.
            bundle.putBoolean("is_refresh_category", true);
        }

        String layoutPref = AppUtils.getEntryListLayoutType(requireContext());

        // LARGE and GRID share EntryListFragment, STAGGERED_GRID uses StaggeredEntriesFragment,
        // and any other value, null included, falls back to EntryListFragment2.
        if ("LAYOUT_TYPE_LARGE".equals(layoutPref)
                || "LAYOUT_TYPE_GRID".equals(layoutPref)) {
            Fragment entryListFragment = new EntryListFragment();
            entryListFragment.setArguments(bundle);
            fragments.add(entryListFragment);
        }
        else if ("LAYOUT_TYPE_STAGGERED_GRID".equals(layoutPref)) {
            Fragment entryListFragment = new StaggeredEntriesFragment();
            entryListFragment.setArguments(bundle);
            fragments.add(entryListFragment);
        }
        else {
            androidx.fragment.app.Fragment entryListFragment = new EntryListFragment2();
            entryListFragment.setArguments(bundle);
            fragments.add(entryListFragment);
        }

        // A missing key reads as 0; only 2 selects the search-results title.
        int position = bundle.getInt("position");
        String pageTitle;
        ArrayList<String> titles = new ArrayList<>();

        if (Integer.valueOf(position).equals(2)) {
            pageTitle = getString(R.string.search_results);
        } else {
            if (isCategory) {
                pageTitle = bundle.getString("cat_title", "");
            } else {
                pageTitle = bundle.getString("feed_title", "");
            }
        }

        // With an empty title, no tab title is added, the action bar is left as it was and the
        // mediator below is skipped.
        if (!TextUtils.isEmpty(pageTitle)) {
            titles.add(pageTitle);

            // Set title and clear subtitle
            MainActivity mainActivity = (MainActivity) requireActivity();
            // If the activity has no action bar helper, the title is kept only for the tab.
            if ( mainActivity.actionBarHelper != null ) {
                if (!TextUtils.isEmpty(pageTitle)) {
                    mainActivity.actionBarHelper.setTitle(pageTitle);
                }
                // The subtitle is cleared so text from an earlier screen does not stay under the
                // new title.
                mainActivity.actionBarHelper.setSubtitle("");
            }
        }

        viewPager.setAdapter(pagerAdapter);

        // Sync with the ViewPager, attach the layout mediator once
        if (!titles.isEmpty()) {
            new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager, new TitleProvider(1,
                    titles)).attach();
        }
        // Hide the Tab layout
        tabLayout.setVisibility(View.GONE);

        // Only when the remote flag is on is the pager's inner RecyclerView reached by reflection;
        // if any step fails, the exception is swallowed and the default slop is kept.
        if (config.RemoteConfig.getInstance().getBoolean("is_reduce_vp_drag_sensitivity")) {
            try {
                // Reduce drag sensitivity of ViewPager2
                Field fieldRecyclerView = ViewPager2.class.getDeclaredField("mRecyclerView");
                fieldRecyclerView.setAccessible(true);
                RecyclerView recyclerView = (RecyclerView) fieldRecyclerView.get(viewPager);

                Field fieldTouchSlop = RecyclerView.class.getDeclaredField("mTouchSlop");
                fieldTouchSlop.setAccessible(true);
                int touchSlop = (int) fieldTouchSlop.get(recyclerView);
                // For example, a slop of 8 px becomes 32 px, so a horizontal drag must travel four
                // times as far before the pager starts to page.
                fieldTouchSlop.set(recyclerView, touchSlop * 4); // Increase the threshold
            } catch (Exception ignored) {
                // Ignore
            }
        }

        // add menu to activity
        requireActivity().addMenuProvider(this, getViewLifecycleOwner());
    }

    // MenuProvider interface methods

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
    }

    /**
     * Only the search item is consumed here; every other id returns false and is left for other
     * handlers.
     */
    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // Handle action bar item clicks
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_search) {
            Intent searchIntent = new Intent();
            searchIntent.setClass(requireContext(), EntrySearchActivity.class);
            searchIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The search screen gets the same bundle, with any is_refresh_category set in
            // onViewCreated.
            searchIntent.putExtra("i_bundle", requireArguments());
            startActivity(searchIntent);

            return true;
        }
        return false;
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
        // Hide this menu item on the entries pager
        MenuItem menuItem = menu.findItem(R.id.action_share);
        // The share item may not exist in this menu, hence the null check.
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
    }

}

/*
 * Feeds a ViewPager2 in one of two modes chosen by whether entryIds is set: entry pages built
 * fresh from ids, or fixed fragments added beforehand. getItemId and containsItem report the same
 * ids in each mode, which FragmentStateAdapter needs to match saved pages to positions.
 */
package app.entrydetail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a ViewPager2: either one EntryDetailFragment per id of entryIds (the entry pager),
 * or, while entryIds is null, the given fragments (the list tabs).
 */
public class PagesAdapter extends FragmentStateAdapter {
    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Non-null switches every method to the entry mode.
     */
    public int[] entryIds;

    public PagesAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (entryIds == null) {
            return fragments.get(position);
        }
        Bundle args = new Bundle();
        args.putInt("entry_id", entryIds[position]);
        EntryDetailFragment fragment = new EntryDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return entryIds != null ? entryIds.length : fragments.size();
    }

    /**
     * Entry ids serve as stable ids: for ids {42, 7}, position 1 has id 7, so a reordered array
     * keeps each entry's page; in fragment mode the position is the id.
     */
    @Override
    public long getItemId(int position) {
        return entryIds != null ? entryIds[position] : position;
    }

    /**
     * Must agree with getItemId: id 7 is contained exactly when 7 is in entryIds, found by a
     * linear scan; in fragment mode any id from 0 to size - 1 is.
     */
    @Override
    public boolean containsItem(long itemId) {
        if (entryIds == null) {
            return itemId >= 0 && itemId < fragments.size();
        }
        for (int id : entryIds) {
            if (id == itemId) {
                return true;
            }
        }
        return false;
    }
}

/*
 * Gives each tab the text of the title at its position; the list must have at least as many items
 * as the pager has pages.
 */
package app.entrydetail;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

/**
 * Names the tabs of a pager from a list of titles, one per page. kind tells which pager uses it
 * (0 home categories, 1 entries container, 2 video kinds); all name their tabs the same way.
 */
public class TitleProvider implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;
    public final List<?> titles;

    public TitleProvider(int kind, List<?> titles) {
        this.kind = kind;
        this.titles = titles;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // String.valueOf accepts any element type, using its toString(), and turns a null element
        // into "null".
        tab.setText(String.valueOf(titles.get(position)));
    }
}

/*
 * The staggered counterpart of AutoFitGridRecyclerView: it reads the column width the same way and
 * applies the same span-count rule to a vertical StaggeredGridLayoutManager.
 */
package com.welridor.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/** The staggered entry grid: as many columns of android:columnWidth (default 180dp) as fit. */
public class AutoFitStagGridRecyclerView extends RecyclerEmptyErrorView {
    private final StaggeredGridLayoutManager manager;
    private final int columnWidth;

    public AutoFitStagGridRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AutoFitStagGridRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        columnWidth = AutoFitGridRecyclerView.readColumnWidth(context, attrs);
        // Starts with one span; the real count is set on the first measure.
        manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        setLayoutManager(manager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Same rule as the plain grid: the measured width divided by the column width, floored,
        // and at least 1.
        manager.setSpanCount(Math.max(1, getMeasuredWidth() / columnWidth));
    }
}

/*
 * A grid RecyclerView that recomputes its column count on each measure from its measured width and
 * a fixed column width, which is read once from the layout attributes.
 */
package com.welridor.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * An entry grid whose column count follows its width: as many columns of android:columnWidth
 * (default 180dp) as fit, at least one.
 */
public class AutoFitGridRecyclerView extends RecyclerEmptyErrorView {
    private final GridLayoutManager manager;
    private final int columnWidth;

    public AutoFitGridRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public AutoFitGridRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        columnWidth = readColumnWidth(context, attrs);
        manager = new GridLayoutManager(context, 1);
        setLayoutManager(manager);
    }

    /**
     * Returns android:columnWidth in pixels. It falls back to 180dp converted with the screen
     * density (540px at density 3) when there are no attributes, the attribute is missing, or its
     * value is zero or negative. Shared with the staggered grid.
     */
    static int readColumnWidth(Context context, AttributeSet attrs) {
        int fallback = Math.round(180 * context.getResources().getDisplayMetrics().density);
        if (attrs == null) {
            return fallback;
        }
        // The TypedArray must be recycled after use.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
        int width = array.getDimensionPixelSize(0, fallback);
        array.recycle();
        return width > 0 ? width : fallback;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Integer division floors the result: a 1000px-wide view with 540px columns gets 1 column,
        // and 1080px gets 2. The max keeps at least one column while the width is still 0. The
        // measured width includes padding.
        manager.setSpanCount(Math.max(1, getMeasuredWidth() / columnWidth));
    }
}

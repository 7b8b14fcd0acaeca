/*
 * Keeps an optional empty view and title view in step with whether the adapter has items. An
 * adapter data observer registered in setAdapter calls updateEmptyView on changes, inserts and
 * removals. The setters call updateEmptyView too, so the views end up right whatever order they
 * are set in.
 */
package com.welridor.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows its empty view instead of itself while its adapter has no items; a tap
 * on the empty view runs the retry listener.
 */
public class RecyclerEmptyErrorView extends RecyclerView {
    private View emptyView;
    private View.OnClickListener retryListener;
    private View titleView;

    /**
     * Reacts to full changes, inserts and removals, the events that can move the item count
     * between zero and non-zero.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public RecyclerEmptyErrorView(@NonNull Context context) {
        super(context);
    }

    public RecyclerEmptyErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerEmptyErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The old adapter is taken before super.setAdapter replaces it. This lets its observer be
        // unregistered, so it no longer updates this view.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // Runs right away, so a null or already-empty adapter shows the empty view without waiting
        // for a data event.
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // A retry listener set before the empty view is applied here, so setEmptyView and
        // setOnRetryListener may be called in either order.
        if (emptyView != null && retryListener != null) {
            emptyView.setOnClickListener(retryListener);
        }
        updateEmptyView();
    }

    public void setOnRetryListener(View.OnClickListener listener) {
        this.retryListener = listener;
        if (emptyView != null) {
            emptyView.setOnClickListener(listener);
        }
    }

    /** A header (the related entries title) shown only while the list has items. */
    public void setRecommendedTitleView(View titleView) {
        this.titleView = titleView;
        updateEmptyView();
    }

    void updateEmptyView() {
        // A missing adapter counts as empty.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        if (titleView != null) {
            titleView.setVisibility(empty ? GONE : VISIBLE);
        }
        // The title view is toggled even without an empty view, but the list itself is hidden only
        // when an empty view exists to take its place.
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}

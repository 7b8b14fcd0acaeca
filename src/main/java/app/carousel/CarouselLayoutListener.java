/*
 * Asks the carousel layout manager for a fresh layout whenever the observed view's bounds change.
 */
package app.carousel;

import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselLayoutListener implements View.OnLayoutChangeListener {

    public final CarouselLayoutManager layoutManager;

    public CarouselLayoutListener(CarouselLayoutManager manager) {
        this.layoutManager = manager;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only react when the bounds actually changed.
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) return;
        // Posting defers requestLayout until after the current layout pass, instead of calling it
        // from inside the layout callback.
        view.post(layoutManager::requestLayout);
    }
}

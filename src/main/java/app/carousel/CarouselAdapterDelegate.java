/*
 * Supplies carousel bounds read from a CarouselLayoutManager, with the mode given at construction
 * choosing which edges take padding into account. Mode 0 reads the left padding and subtracts the
 * bottom padding from the height. Any other mode subtracts the right padding from the width, reads
 * the top padding, and returns the full height under right-to-left layout.
 */
package app.carousel;

import F0.f_2;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselAdapterDelegate extends f_2 {
    public final int mode;
    public final CarouselLayoutManager layoutManager;

    public CarouselAdapterDelegate(CarouselLayoutManager layoutManager, int mode) {
        // Mode 1 passes 0 as the first superclass argument, and every other mode, 0 included,
        // passes 1; the 7 is passed unchanged.
        super(mode != 1 ? 1 : 0, 7);
        this.mode = mode;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int h() {
        switch (mode) {
            case 0:
                return layoutManager.getWidth();
            default:
                RecyclerView.LayoutManager manager = layoutManager;
                return manager.getWidth() - manager.getPaddingRight();
        }
    }

    @Override
    public final int k() {
        switch (mode) {
            case 0:
                return layoutManager.getPaddingLeft();
            default:
                return 0;
        }
    }

    @Override
    public final int l() {
        switch (mode) {
            case 0:
                RecyclerView.LayoutManager manager = layoutManager;
                return manager.getHeight() - manager.getPaddingBottom();
            default:
                return layoutManager.getHeight();
        }
    }

    @Override
    public final int m() {
        switch (mode) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager manager = layoutManager;
                // Only a right-to-left layout gets the full height here; left-to-right returns 0,
                // just as mode 0 does in every case.
                return manager.getLayoutDirection() == RecyclerView.LAYOUT_DIRECTION_RTL ? manager.getHeight() : 0;
        }
    }

    @Override
    public final int o() {
        switch (mode) {
            case 0:
                return 0;
            default:
                return layoutManager.getPaddingTop();
        }
    }
}

/*
 * Draws debug guide lines over a RecyclerView that uses a CarouselLayoutManager, one line per
 * entry in the guide list. The single Paint is created once and reused. Each draw pass resets its
 * stroke width from the Material keyline-width dimension and resets its colour for every guide.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.welridor.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CarouselGuideDecoration extends RecyclerView.ItemDecoration {

    public final Paint paint;
    /**
     * Built by wrapping a new empty ArrayList as unmodifiable, so nothing can be added through
     * this reference.
     */
    public final List guides;

    public CarouselGuideDecoration() {
        this.paint = new Paint();
        this.guides = Collections.unmodifiableList(new ArrayList());
        // Both settings are overwritten at the start of each onDrawOver pass, so they only hold
        // until the first draw.
        paint.setStrokeWidth(5.0F);
        paint.setColor(Color.MAGENTA);
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView view, RecyclerView.State state) {
        float strokeWidth = view.getResources().getDimension(com.google.android.material.R.dimen.m3_carousel_debug_keyline_width);
        paint.setStrokeWidth(strokeWidth);
        for (Iterator it = guides.iterator(); it.hasNext(); ) {
            // The guide object itself is not read; the iteration only decides how many lines are
            // drawn.
            it.next();
            int startColor = Color.MAGENTA;

            // Blend magenta towards blue with a fraction of zero.
            int alpha = (int) (((Color.alpha(startColor) * (1.0f - 0.0f)) + (Color.alpha(Color.BLUE) * 0.0f)));
            int red = (int) (((Color.red(startColor) * (1.0f - 0.0f)) + (Color.red(Color.BLUE) * 0.0f)));
            int green = (int) (((Color.green(startColor) * (1.0f - 0.0f)) + (Color.green(Color.BLUE) * 0.0f)));
            int blue = (int) (((Color.blue(startColor) * (1.0f - 0.0f)) + (Color.blue(Color.BLUE) * 0.0f)));
            // With a fraction of 0, each channel comes out as the magenta value exactly, e.g. red
            // = 255 * 1.0 + 0 * 0.0 = 255, so the paint stays fully opaque magenta.
            paint.setColor(Color.argb(alpha, red, green, blue));

            // A horizontal layout gets a line at x = 0 between the top and bottom padding. Otherwise
            // it is drawn at y = 0 between the left and right padding.
            if (((CarouselLayoutManager) view.getLayoutManager()).isHorizontal()) {
                canvas.drawLine(
                        0.0F,
                        view.getPaddingTop(),
                        0.0F,
                        view.getHeight() - view.getPaddingBottom(),
                        paint
                );
            } else {
                canvas.drawLine(
                        view.getPaddingLeft(),
                        0.0F,
                        view.getWidth() - view.getPaddingRight(),
                        0.0F,
                        paint
                );
            }
        }
    }
}

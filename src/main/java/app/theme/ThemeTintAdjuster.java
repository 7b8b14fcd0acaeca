/*
 * Reproduces Material elevation overlays on surface colors. The constructor reads the overlay
 * switch, the overlay and accent colors, the surface color and the screen density from the theme
 * once. applyTint then blends the overlay in by an amount that grows with elevation.
 */
package app.theme;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import com.welridor.app.R;

public final class ThemeTintAdjuster {
    /**
     * Math.round(5.1) gives 5, used as the alpha (out of 255) of the accent layer.
     */
    public static final int DIVISOR = (int) Math.round(5.1d);
    public final int surfaceColor;
    public final boolean enabled;
    public final float density;
    public final int overlayColor;
    public final int accentColor;

    public ThemeTintAdjuster(Context context) {
        boolean enabledAttr = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        int overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        int accentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        this.density = context.getResources().getDisplayMetrics().density;
        this.enabled = enabledAttr;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
    }

    /**
     * Tints only when overlays are enabled and the color, taken as opaque, equals the theme
     * surface; any other color comes back unchanged. Example: density 2 and elevation 16 give
     * log1p(8) ≈ 2.197, times 4.5 plus 2 is about 11.9, so the overlay is layered at a fraction of
     * about 0.119.
     */
    public final int applyTint(int color, float elevation) {
        if (!this.enabled || ColorUtils.setAlphaComponent(color, 255) != this.surfaceColor) {
            return color;
        }
        float currentDensity = this.density;
        // Overlay strength grows logarithmically with elevation, capped at 100%.
        float min = (currentDensity <= 0.0f || elevation <= 0.0f) ? 0.0f : Math.min(((((float) Math.log1p((double) (elevation / currentDensity))) * 4.5f) + 2.0f) / 100.0f, 1.0f);
        // The input alpha is saved here and restored at the end, because blending works on the
        // opaque color.
        int alpha = Color.alpha(color);
        int blended = MaterialColors.layer(ColorUtils.setAlphaComponent(color, 255), this.overlayColor, min);
        // Zero elevation or density gives a fraction of 0, which also skips the accent. An accent
        // of 0 is the default from the constructor when the attribute is missing.
        if (min > 0.0f) {
            int accent = this.accentColor;
            if (accent != 0) {
                blended = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(accent, DIVISOR), blended);
            }
        }
        return ColorUtils.setAlphaComponent(blended, alpha);
    }
}

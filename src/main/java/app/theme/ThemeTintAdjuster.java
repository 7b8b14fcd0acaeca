package app.theme;

import support.SupportUtils;

import android.content.Context;
import android.graphics.Color;

import graphics.ColorMath;
import material.ThemeColors;

public final class ThemeTintAdjuster {
    /**
     * Math.round(5.1) is 5, so the accent layer is composited at alpha 5 of 255.
     */
    public static final int DIVISOR = (int) Math.round(5.1d);
    public final int baseColor;
    public final boolean enabled;
    public final float density;
    public final int tintAmount;
    public final int tintColor;

    /**
     * Theme attributes and density are read once here; later theme or configuration changes are
     * not seen by this instance.
     */
    public ThemeTintAdjuster(Context context) {
        boolean enabledAttr = SupportUtils.resolveBoolean(context, 2130969075, false);
        int overlayColor = ThemeColors.resolveColor(2130969074, 0, context);
        int accentColor = ThemeColors.resolveColor(2130969073, 0, context);
        this.baseColor = ThemeColors.resolveColor(2130968910, 0, context);
        this.density = context.getResources().getDisplayMetrics().density;
        this.enabled = enabledAttr;
        this.tintAmount = overlayColor;
        this.tintColor = accentColor;
    }

    public final int applyTint(int color, float elevation) {
        // Only colors whose opaque form equals the theme base color are tinted. The input alpha is
        // ignored for this check and restored at the end.
        if (!this.enabled || ColorMath.setAlpha(color, 255) != this.baseColor) {
            return color;
        }
        // Example: elevation 8 at density 2 gives (ln 5 × 4.5 + 2) / 100 ≈ 0.092. Zero density or
        // elevation gives 0.
        float currentDensity = this.density;
        // Overlay strength grows logarithmically with elevation, capped at 100%.
        float min = (currentDensity <= 0.0f || elevation <= 0.0f) ? 0.0f : Math.min(((((float) Math.log1p((double) (elevation / currentDensity))) * 4.5f) + 2.0f) / 100.0f, 1.0f);
        int alpha = Color.alpha(color);
        int blended = ThemeColors.blend(ColorMath.setAlpha(color, 255), min, this.tintAmount);
        // The accent is added only when some overlay was applied, and never when the accent color
        // is 0.
        if (min > 0.0f) {
            int accent = this.tintColor;
            if (accent != 0) {
                blended = ColorMath.composite(ColorMath.setAlpha(accent, DIVISOR), blended);
            }
        }
        return ColorMath.setAlpha(blended, alpha);
    }
}

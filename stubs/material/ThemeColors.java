// Thin wrapper over Material's MaterialColors under the name the copied ThemeTintAdjuster uses.
package material;

import android.content.Context;

import com.google.android.material.color.MaterialColors;

public final class ThemeColors {
    private ThemeColors() {
    }

    public static int resolveColor(int attr, int defaultColor, Context context) {
        return MaterialColors.getColor(context, attr, defaultColor);
    }

    public static int blend(int color, float overlayFraction, int overlayColor) {
        return MaterialColors.layer(color, overlayColor, overlayFraction);
    }
}

// Thin wrapper over androidx.core's ColorUtils under the name the copied ThemeTintAdjuster uses.
package graphics;

import androidx.core.graphics.ColorUtils;

public final class ColorMath {
    private ColorMath() {
    }

    public static int setAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    public static int composite(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }
}

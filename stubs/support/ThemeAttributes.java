// Thin wrapper over Material's MaterialAttributes.resolveBoolean under the name the copied
// LineHeightTextView uses.
package support;

import android.content.Context;

import com.google.android.material.resources.MaterialAttributes;

public final class ThemeAttributes {
    private ThemeAttributes() {
    }

    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        return MaterialAttributes.resolveBoolean(context, attr, defaultValue);
    }
}

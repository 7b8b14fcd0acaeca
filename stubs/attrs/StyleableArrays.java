// Points the copied LineHeightTextView's text-appearance attribute array at Material's
// R.styleable.MaterialTextAppearance.
package attrs;

public final class StyleableArrays {
    public static final int[] textAppearanceAttrs = com.google.android.material.R.styleable.MaterialTextAppearance;

    private StyleableArrays() {
    }
}

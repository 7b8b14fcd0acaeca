/*
 * Text view that, when a theme flag allows it, applies the line height named in a text appearance
 * style. setTextAppearance reads the style's attributes and passes candidate indexes to
 * resolveDimensionPixelSize, which tries them in order and follows theme references, returning -1
 * when none yields a size.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.resources.MaterialAttributes;
import com.welridor.app.R;

public final class LineHeightTextView extends AppCompatTextView {

   public static int resolveDimensionPixelSize(
         Context context, TypedArray a, int... indexes) {
      // Starts at -1 so the loop runs; it stops at the first index giving a non-negative pixel
      // size, and an empty index list returns -1.
      int index = -1;
      for (int i = 0; i < indexes.length && index < 0; i++) {
         index = indexes[i];
         final TypedValue value = new TypedValue();
         // type 2 is an attribute reference that has to be resolved through the theme
         if (a.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            index = -1;
            // Resolves the referenced attribute against the theme, with -1 as the result when the
            // theme does not define it.
            final TypedArray a1 = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            index = a1.getDimensionPixelSize(0, index);
            a1.recycle();
         } else {
            // An index the array does not define also yields -1, so the next candidate is tried.
            index = a.getDimensionPixelSize(index, -1);
         }
      }
      return index;
   }

   @Override
   public final void setTextAppearance(Context context, int resId) {
      super.setTextAppearance(context, resId);
      // The flag counts as true when the theme does not set it.
      if (MaterialAttributes.resolveBoolean(context,
            R.attr.textAppearanceLineHeightEnabled,
            true)) {
         final TypedArray a = context.getTheme().obtainStyledAttributes(resId, com.google.android.material.R.styleable.MaterialTextAppearance);
         // The platform android:lineHeight is tried before the library lineHeight, and references
         // are resolved against this view's own context theme.
         final int lineHeight = resolveDimensionPixelSize(getContext(), a,
               com.google.android.material.R.styleable.MaterialTextAppearance_android_lineHeight,
               com.google.android.material.R.styleable.MaterialTextAppearance_lineHeight);
         a.recycle();
         // A -1 from both attributes leaves the current line height unchanged.
         if (lineHeight >= 0) {
            setLineHeight(lineHeight);
         }
      }
   }

   public LineHeightTextView(Context context, AttributeSet attrs, int defStyleRES) {
      super(context, attrs, defStyleRES);
   }

}

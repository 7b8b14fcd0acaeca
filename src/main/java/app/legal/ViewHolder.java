/*
 * Holds a theme grid cell's swatch view and check icon between binds.
 */
package app.legal;

import android.view.View;
import android.widget.ImageView;

public final class ViewHolder {
    public View rootView;
    public ImageView iconView;
}

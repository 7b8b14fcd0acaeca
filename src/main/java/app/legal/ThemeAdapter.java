/*
 * Supplies the cells of the theme picker grid, one per entry of ThemeIds.values(24). Each cell is
 * an oval colour swatch with a check icon shown only for the theme currently saved for the app.
 * getView recycles cells through a ViewHolder stored as the view's tag and maps the theme id to a
 * colour resource. It also overrides the swatch colour for ids whose c2_2.x string is LIGHT or
 * BLACK. getItem always returns null, so callers work from the position alone.
 */
package app.legal;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import A.ThemeIds;

import com.google.android.gms.internal.ads.c2_2;

import app.util2.AppUtils;

import com.welridor.app.R;

public final class ThemeAdapter extends BaseAdapter {
    /**
     * Used to resolve colours and to read the saved theme on every getView call.
     */
    public final Context context;
    public final LayoutInflater inflater;

    public ThemeAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // The array's length sets the cell count; getView and ThemeItemClickListener index the
        // same array by position, so they must stay in step.
        return ThemeIds.values(24).length;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        int themeId = ThemeIds.values(24)[position];
        final ViewHolder viewHolder;
        final ShapeDrawable shapeDrawable;
        final Context context = this.context;
        final int colorRes;

        // A cell is inflated only when no recycled view is offered; a recycled view brings its
        // holder back through the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_theme_color, parent, false);
            viewHolder =  new ViewHolder();
            viewHolder.rootView = view.findViewById(R.id.theme_color_circle);
            viewHolder.iconView = view.findViewById(R.id.theme_selected_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        shapeDrawable = new ShapeDrawable(new OvalShape());

        // mark the currently selected theme
        if (viewHolder.iconView != null) {
            // The saved app theme string is compared with c2_2.x of this cell's id, and a match
            // shows the check icon.
            if (AppUtils.getAppTheme(context).equals(c2_2.x(themeId))) {
                viewHolder.iconView.setVisibility(View.VISIBLE);

                // The icon is tinted with the app colour on light themes and white otherwise.
                if (AppUtils.isLightTheme(context)) {
                    viewHolder.iconView.setColorFilter(context.getColor(R.color.app_color));
                } else {
                    viewHolder.iconView.setColorFilter(context.getColor(android.R.color.white));
                }
            } else {
                // Recycled cells must hide the icon explicitly, or a previous cell's check mark
                // would stay visible.
                viewHolder.iconView.setVisibility(View.GONE);
            }
        }

        if (viewHolder.rootView != null) {
            // Ids 1 to 24 each map to a colour; any other id reaches throw null, which raises a
            // NullPointerException.
            switch (themeId) {
                case 1 :
                    colorRes = R.color.theme_light;
                    break;
                case 2 :
                    colorRes = R.color.theme_dark;
                    break;
                case 3 :
                    colorRes = R.color.theme_night;
                    break;
                case 4 :
                    colorRes = R.color.theme_black;
                    break;
                case 5 :
                    colorRes = R.color.theme_flamingo;
                    break;
                case 6 :
                    colorRes = R.color.theme_lime;
                    break;
                case 7 :
                    colorRes = R.color.theme_banana;
                    break;
                case 8 :
                    colorRes = R.color.theme_orange;
                    break;
                case 9 :
                    colorRes = R.color.theme_green;
                    break;
                case 10 :
                    colorRes = R.color.theme_light_green;
                    break;
                case 11 :
                    colorRes = R.color.theme_red;
                    break;
                case 12 :
                    colorRes = R.color.theme_pink;
                    break;
                case 13 :
                    colorRes = R.color.theme_purple;
                    break;
                case 14 :
                    colorRes = R.color.theme_deep_purple;
                    break;
                case 15 :
                    colorRes = R.color.theme_indigo;
                    break;
                case 16 :
                    colorRes = R.color.theme_blue;
                    break;
                case 17 :
                    colorRes = R.color.theme_light_blue;
                    break;
                case 18 :
                    colorRes = R.color.theme_cyan;
                    break;
                case 19 :
                    colorRes = R.color.theme_teal;
                    break;
                case 20 :
                    colorRes = R.color.theme_amber;
                    break;
                case 21 :
                    colorRes = R.color.theme_deep_orange;
                    break;
                case 22 :
                    colorRes = R.color.theme_brown;
                    break;
                case 23 :
                    colorRes = R.color.theme_grey;
                    break;
                case 24 :
                    colorRes = R.color.theme_blue_grey;
                    break;
                default : {
                    throw null;
                }
            }

            int themeColor = context.getColor(colorRes);
            String themeType = c2_2.x(themeId);
            int color;

            // For a LIGHT id the palette colour is fetched but replaced by theme_swatch_light.
            if ("LIGHT".equals(themeType)) {
                color = context.getColor(R.color.theme_swatch_light);
            } else {
                color = themeColor;
            }

            // Checked after the LIGHT branch, it replaces whatever colour that branch chose with
            // theme_swatch_black.
            if ("BLACK".equals(themeType)){
                color = context.getColor(R.color.theme_swatch_black);
            }

            shapeDrawable.getPaint().setColor(color);
            // Setting a new background replaces any swatch left from a recycled cell.
            viewHolder.rootView.setBackground(shapeDrawable);
        }

        return view;
    }
}

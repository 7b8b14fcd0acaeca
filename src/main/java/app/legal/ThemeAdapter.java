package app.legal;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import A.ThemeIds;

import com.google.android.gms.internal.ads.c2_2;

import app.util2.AppUtils;

/**
 * Grid adapter that draws one coloured circle per theme in ThemeIds.values(24) order and marks the
 * saved theme with an icon.
 */
public final class ThemeAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;

    public ThemeAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount() {
        return ThemeIds.values(24).length;
    }

    @Override
    public final Object getItem(int i) {
        // There is no item object. Callers use the position and look the theme up in ThemeIds.
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        int i9 = ThemeIds.values(24)[i];
        final ViewHolder viewHolder;
        final ShapeDrawable shapeDrawable;
        final Context context = this.context;
        final int colorRes;

        // Recycled views carry their holder in the tag, so findViewById runs once per row view.
        if (view == null) {
            view = inflater.inflate(2131558500, viewGroup, false);
            viewHolder =  new ViewHolder();
            viewHolder.rootView = view.findViewById(2131362462);
            viewHolder.iconView = (ImageView) view.findViewById(2131362095);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A fresh drawable per call, so rows never share one paint whose colour is later changed.
        shapeDrawable = new ShapeDrawable(new OvalShape());

        // mark the currently selected theme
        if (viewHolder.iconView != null) {
            // Visibility is set in both branches because a recycled view may still show the icon
            // from its previous theme.
            if (AppUtils.getAppTheme(context).equals(c2_2.x(i9))) {
                viewHolder.iconView.setVisibility(View.VISIBLE);

                if (AppUtils.isLightTheme(context)) {
                    viewHolder.iconView.setColorFilter(context.getColor(2131099888));
                } else {
                    viewHolder.iconView.setColorFilter(context.getColor(android.R.color.white));
                }
            } else {
                viewHolder.iconView.setVisibility(View.GONE);
            }
        }

        if (viewHolder.rootView != null) {
            // Theme ids must run from 1 to 24 to match this table. Any other id throws
            // NullPointerException.
            switch (i9) {
                case 1 :
                    colorRes = 2131099748;
                    break;
                case 2 :
                    colorRes = 2131099737;
                    break;
                case 3 :
                    colorRes = 2131099732;
                    break;
                case 4 :
                    colorRes = 2131099744;
                    break;
                case 5 :
                    colorRes = 2131099754;
                    break;
                case 6 :
                    colorRes = 2131099752;
                    break;
                case 7 :
                    colorRes = 2131099740;
                    break;
                case 8 :
                    colorRes = 2131099750;
                    break;
                case 9 :
                    colorRes = 2131099751;
                    break;
                case 10 :
                    colorRes = 2131099739;
                    break;
                case 11 :
                    colorRes = 2131099742;
                    break;
                case 12 :
                    colorRes = 2131099733;
                    break;
                case 13 :
                    colorRes = 2131099745;
                    break;
                case 14 :
                    colorRes = 2131099743;
                    break;
                case 15 :
                    colorRes = 2131099736;
                    break;
                case 16 :
                    colorRes = 2131099753;
                    break;
                case 17 :
                    colorRes = 2131099741;
                    break;
                case 18 :
                    colorRes = 2131099746;
                    break;
                case 19 :
                    colorRes = 2131099747;
                    break;
                case 20 :
                    colorRes = 2131099731;
                    break;
                case 21 :
                    colorRes = 2131099749;
                    break;
                case 22 :
                    colorRes = 2131099738;
                    break;
                case 23 :
                    colorRes = 2131099735;
                    break;
                case 24 :
                    colorRes = 2131099734;
                    break;
                default : {
                    throw null;
                }
            }

            int themeColor = context.getColor(colorRes);
            String themeType = c2_2.x(i9);
            int color;

            // LIGHT and BLACK circles use fixed colours instead of the table entry. BLACK is
            // checked last, so it wins.
            if ("LIGHT".equals(themeType)) {
                color = context.getColor(2131099877);
            } else {
                color = themeColor;
            }

            if ("BLACK".equals(themeType)){
                color = context.getColor(2131099886);
            }

            shapeDrawable.getPaint().setColor(color);
            viewHolder.rootView.setBackground(shapeDrawable);
        }

        return view;
    }
}

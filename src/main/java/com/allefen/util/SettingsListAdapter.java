/*
 * Array adapter that restyles every row it returns with the settings list background, the popup
 * row text appearance and a dark grey text color. Its styles and colors come from a separate
 * context.
 */
package com.allefen.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allefen.ui.Color2;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.SettingsFlags;

import java.util.List;

final class SettingsListAdapter
extends ArrayAdapter<String> {
    final Context styleContext;

    SettingsListAdapter(Context context, int resource, List list, Context styleContext) {
        super(context, resource, list);
        this.styleContext = styleContext;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The row layout resource must have a TextView as its root, or this cast throws
        // ClassCastException.
        TextView textView = (TextView)super.getView(position, view, viewGroup);
        textView.setBackgroundResource(DrawableIds.settings_list_color);
        textView.setTextAppearance(this.styleContext, SettingsFlags.popup_device_row_text);
        // The color is set after the text appearance, so it overrides any color that appearance
        // defines.
        textView.setTextColor(this.styleContext.getResources().getColor(Color2.dark_grey_1));
        return textView;
    }
}

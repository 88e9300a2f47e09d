/*
 * Backs a list of device types split into header rows and item rows. addItem and addHeader append
 * a type code and a label to two parallel lists, and addHeader also records the new index as a
 * header position. getView draws item rows with a label and an icon chosen by type code, and
 * header rows as plain labels that cannot be selected. The two kinds of row use separate layouts
 * and view types, so a recycled view always matches its kind.
 */
package com.allefen.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DeviceTypeAdapter extends ArrayAdapter {

    private Context context;
    private List<Integer> types;
    private List<String> labels;
    /**
     * Indexes of the header rows; getItemViewType and isEnabled check whether a position is in
     * this set.
     */
    private HashSet<Integer> headerPositions = new HashSet<>();
    private LayoutInflater inflater;

    public DeviceTypeAdapter(Context context, int resource) {
        super(context, resource);
        inflater = LayoutInflater.from(context);
        this.context = context;
        types = new ArrayList<Integer>();
        labels = new ArrayList<String>();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // View type 0 is an item row; because getViewTypeCount returns 2, the convertView passed
        // in is of the matching kind.
        if (getItemViewType(position) == 0) {
            if (convertView == null)
                convertView = inflater.inflate(LayoutResources.device_row, null);

            final TextView text = (TextView) convertView.findViewById(ViewIds.text);
            text.setText(labels.get(position));

         final int iconRes;
            // Codes 2 and 20 share an icon, and any code not listed gets the default icon.
            switch (types.get(position)) {
                case 1:
                    iconRes = DrawableIds.popup_icon_tv_normal;
                    break;
                case 2:
                    iconRes = DrawableIds.popup_icon_settop_normal;
                    break;
                case 3:
                    iconRes = DrawableIds.popup_icon_dvd_normal;
                    break;
                case 18:
                    iconRes = DrawableIds.popup_icon_ac_normal;
                    break;
                case 6:
                    iconRes = DrawableIds.popup_icon_appletv_roku_normal;
                    break;
                case 4:
                    iconRes = DrawableIds.popup_icon_bluray_normal;
                    break;
                case 20:
                    iconRes = DrawableIds.popup_icon_settop_normal;
                    break;
                case 5:
                    iconRes = DrawableIds.popup_icon_av_receiver_normal;
                    break;
                case 10:
                    iconRes = DrawableIds.popup_icon_projector_normal;
                    break;
                case 13:
                    iconRes = DrawableIds.popup_icon_home_theater;
                    break;
                case 25:
                    iconRes = DrawableIds.add_custom_remote;
                    break;
                case 23:
                    iconRes = DrawableIds.popup_icon_sound_bar;
                    break;
                case 24:
                    iconRes = DrawableIds.popup_icon_hdmi_switcher;
                    break;
                default:
                    iconRes = DrawableIds.popup_icon_tivo_normal;
                    break;
            }

            // Padding is set in both branches because a recycled row may still carry the padding
            // of a type-25 row.
            if (types.get(position) == 25) {
                convertView.setPadding(0, context.getResources().getDimensionPixelSize(DimenRes.custom_remote_title_padding_top), 0, 0);
            } else {
                convertView.setPadding(0, 0, 0, 0);
            }

            final Drawable d = context.getResources().getDrawable(iconRes);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // From API 17 the icon goes at the start edge, which follows right-to-left layouts;
            // older versions place it on the left.
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1){
                text.setCompoundDrawablesRelativeWithIntrinsicBounds(d, null, null, null);
            }
            else{
                text.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            }

        }
        else {
            if (convertView == null)
                convertView = inflater.inflate(LayoutResources.add_device_type_header, null);
            final TextView text = (TextView)convertView.findViewById(ViewIds.text);
            // Headers are not focusable and isEnabled returns false for them, so they cannot be
            // chosen.
            convertView.setFocusable(false);
            // A type-25 header hides its text, which leaves an empty header row.
            if (types.get(position) == 25)
                text.setVisibility(View.GONE);
            else {
                text.setVisibility(View.VISIBLE);
                text.setText(labels.get(position));
            }

        }
        return convertView;

    }

    public void addItem(final int type, final int deviceType, final String label) {
        types.add(type);
        labels.add(label);
        notifyDataSetChanged();
    }

    public void addHeader(final int type, final int deviceType, final String label) {
        types.add(type);
        labels.add(label);
        // The header's index is the last index after the append, for example 3 when three rows
        // already exist.
        headerPositions.add(types.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return headerPositions.contains(position) ? 1 : 0;
    }

    public String getLabel(int position) {
        return labels.get(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 1 ? false : super.isEnabled(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position)
    {
        // Each item is its label string.
        return getLabel(position);
    }

}

/*
 * List adapter that shows each ContentRoom of the given array as one checkable row holding the
 * room's name, reusing recycled rows when the list passes them in.
 */
package com.allefen.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.allefen.data.ContentRoom;

public class RoomAdapter extends ArrayAdapter<ContentRoom> {
    private LayoutInflater inflater;

    public RoomAdapter(Context context, int layoutId, ContentRoom[] rooms) {
        super(context, layoutId, rooms);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows always come from this fixed layout, not from the layout id passed to the
            // constructor, so this layout must contain a CheckedTextView with id text1.
            convertView = this.inflater.inflate(LayoutResources.settings_single_selection_row_wospace, null);
        }
        ((CheckedTextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getName());
        return convertView;
    }
}

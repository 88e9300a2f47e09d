package com.allefen.settings.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allefen.ui.LayoutResources;
import com.allefen.ui.ViewIds;

/**
 * The 12 preset key rows: row i shows key number i + 1 and its label, when one is stored.
 */
class PresetKeyAdapter extends ArrayAdapter<String> {

    private final LayoutInflater inflater;

    PresetKeyAdapter(Context context, int resource, String[] labels) {
        super(context, resource, labels);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : inflater.inflate(LayoutResources.settings_preset_key_row, parent, false);
        String label = getItem(position);
        ((TextView) row.findViewById(ViewIds.key_name)).setText(label != null ? label : String.valueOf(position + 1));
        return row;
    }
}

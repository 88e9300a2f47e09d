package com.allefen.settings.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one wifi location row, kept in the row's tag.
 */
class AutoListViewHolder {
    final AutoListAdapter adapter;
    CheckBox checkBox;
    TextView nameText;
    TextView statusText;
    ImageView wifiLogo;

    AutoListViewHolder(AutoListAdapter adapter) {
        this.adapter = adapter;
    }
}

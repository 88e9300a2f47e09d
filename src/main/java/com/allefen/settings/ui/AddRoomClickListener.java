/*
 * Opens the add-room screen only when the clicked text view shows the localized add room label.
 */
package com.allefen.settings.ui;

import android.view.View;
import android.widget.TextView;

import com.allefen.ui.StringIds;

class AddRoomClickListener implements View.OnClickListener {

    final SettingsScreenAdapter adapter;

    AddRoomClickListener(SettingsScreenAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        // The row view must be a TextView, or the cast throws.
        TextView textView = (TextView)view;
        // Compares against the current localized string, so the match follows the app's locale.
        if (textView.getText().toString().equals(adapter.activity.getString(StringIds.label_add_room))) {
            adapter.openAddRoom();
        }
    }
}

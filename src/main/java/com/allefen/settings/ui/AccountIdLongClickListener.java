/*
 * A long press on a row shows the saved user id by writing it into the given text view and making
 * that view visible.
 */
package com.allefen.settings.ui;

import android.view.View;
import android.widget.TextView;

import com.allefen.content.ContentRoomManager;

/**
 * Shows the saved user id in the text view on long press.
 */
class AccountIdLongClickListener implements View.OnLongClickListener {

    /**
     * Not read by onLongClick.
     */
    final SettingsScreenAdapter adapter;

    final TextView          textView;

    AccountIdLongClickListener(SettingsScreenAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.textView = textView;
    }

    @Override
    public boolean onLongClick(View view) {
        // Reads the id at each press, so it reflects the currently saved value.
        textView.setText(ContentRoomManager.getSavedUserId());
        textView.setVisibility(View.VISIBLE);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}

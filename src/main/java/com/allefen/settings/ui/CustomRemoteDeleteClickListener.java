package com.allefen.settings.ui;

import android.view.View;

/**
 * The delete icon of the custom remote row: asks to confirm removing the custom remote.
 */
class CustomRemoteDeleteClickListener implements View.OnClickListener {

    final RoomOverviewFragment fragment;

    CustomRemoteDeleteClickListener(RoomOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDeleteWarning();
    }
}

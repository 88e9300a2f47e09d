/*
 * Opens the room picker when the action bar's room area is tapped, and does nothing without a
 * current room; the host activity must be a MainRemoteActivity for the cast.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.content.ContentRoomManager;
import com.allefen.main.MainRemoteActivity;
import com.allefen.util.Logger2;
import com.allefen.util.RoomPickerLauncher;

class RoomStateClickListener implements View.OnClickListener {

    final RibbonTabsFragment fragment;

    RoomStateClickListener(RibbonTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Logger2.debug(RibbonTabsFragment.TAG, "***onPrepareOptionsMenu***");
        if (ContentRoomManager.getCurrentRoom() != null) {
            RoomPickerLauncher.showRoomPicker((MainRemoteActivity) fragment.getActivity(), true);
        }
                
    }
}

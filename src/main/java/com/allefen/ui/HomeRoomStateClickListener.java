/*
 * Handles taps on the room label in the home action bar. When a current room exists it opens the
 * room picker on the owning activity, which must be a MainRemoteActivity for the cast to succeed;
 * otherwise it does nothing.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.content.ContentRoomManager;
import com.allefen.main.MainRemoteActivity;
import com.allefen.util.Logger2;
import com.allefen.util.RoomPickerLauncher;

class HomeRoomStateClickListener implements View.OnClickListener {
  final HomeTabsFragment owner;

  HomeRoomStateClickListener(HomeTabsFragment homeTabsFragment) {
    owner = homeTabsFragment;
  }

  @Override
  public void onClick(View v) {
    Logger2.debug(HomeTabsFragment.TAG, "***onPrepareOptionsMenu***");
    if (ContentRoomManager.getCurrentRoom() != null) {
      RoomPickerLauncher.showRoomPicker((MainRemoteActivity) owner.getActivity(), true);
    }
  }
}

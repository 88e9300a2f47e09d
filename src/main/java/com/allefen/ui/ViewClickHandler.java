/*
 * Click listener that first calls DeviceUtils.lockListFocus on the anchor view with 2000. It then
 * launches device setup when the owner has no current activity, or updates the room display
 * otherwise.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.util.DeviceUtils;

class ViewClickHandler implements View.OnClickListener {
    final ControlPadFragment owner;
    final View anchorView;

   ViewClickHandler(ControlPadFragment owner, View anchorView) {
      this.owner = owner;
      this.anchorView = anchorView;
    }

   @Override
   public void onClick(View view) {
      DeviceUtils.lockListFocus(this.anchorView, ControlPadFragment.TAG, 2000);
      if(this.owner.currentActivity == null) {
         this.owner.launchDeviceSetup();
      } else {
         this.owner.updateRoomDisplay();
      }

   }
}

/*
 * Acts only on failure: it clears the owner's pendingCallback and, when a current room exists,
 * calls canChangeTo(0) and canSelectActivity with the room's current activity and 0. Success is
 * ignored.
 */
package com.allefen.ui;

import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.util.AsyncCallback;

class ControlResetCallback extends AsyncCallback {
    final ControlPadFragment owner;

   ControlResetCallback(ControlPadFragment owner) {
      this.owner = owner;
    }

    @Override
    public void complete(boolean succeeded, Object value, String message) {
      if(!succeeded) {
         RoomControl room = ControlManager.instance.getCurrentRoom();
         this.owner.pendingCallback = null;
         if(room != null) {
            ActivityControl activity = room.getCurrentActivity();
            room.canChangeTo(0);
            room.canSelectActivity(activity, 0);
         }
      }

   }
}

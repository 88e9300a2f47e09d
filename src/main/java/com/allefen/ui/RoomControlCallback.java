/*
 * Reacts to a successful operation by passing primary and secondary to the room data's
 * setButtonGroupOrder. It chains RefreshAfterCallback so the screen refreshes only after that save
 * also succeeds. A failure at either step stops the chain.
 */
package com.allefen.ui;

import com.allefen.control.RoomControl;
import com.allefen.util.AsyncCallback;

class RoomControlCallback extends AsyncCallback<Integer> {
    final ButtonDragListener owner;
    final RoomControl control;
    final int primary;
    final int secondary;

   RoomControlCallback(ButtonDragListener owner, RoomControl control, int primary, int secondary) {
      this.owner = owner;
      this.control = control;
      this.primary = primary;
      this.secondary = secondary;
    }

    @Override
    public void complete(boolean succeeded, Integer value, String message) {
      if(succeeded) {
         this.control.getRoomData().setButtonGroupOrder(this.primary, this.secondary, new RefreshAfterCallback(this));
      }

   }
}

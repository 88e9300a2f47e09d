/*
 * Copies a successful, non-null Boolean result into the owning control pad's deviceReady flag. A
 * failed call or a null value leaves the flag as it was.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;

class ActivePowerCallback extends AsyncCallback<Boolean> {
    final ControlPadFragment owner;

   ActivePowerCallback(ControlPadFragment owner) {
      this.owner = owner;
    }

    @Override
    public void complete(boolean succeeded, Boolean value, String message) {
      if(succeeded && value != null) {
         this.owner.deviceReady = value.booleanValue();
      }

   }
}

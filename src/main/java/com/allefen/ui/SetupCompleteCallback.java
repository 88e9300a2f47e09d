/*
 * Completion handler for a setup step. After the base class handling, it always clears the owner's
 * inputConfigDialog. On success it notifies DeviceUtils of the setup change and sends a
 * "refresh_control_pad" broadcast.
 */
package com.allefen.ui;

import com.allefen.control.ActivityControl;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;

class SetupCompleteCallback extends AsyncCallback {
    final ControlPadFragment owner;
    final ActivityControl room;

   SetupCompleteCallback(ControlPadFragment owner, ActivityControl room) {
      this.owner = owner;
      this.room = room;
    }

    @Override
    public void complete(boolean succeeded, Object value, String message) {
      // The superclass completion runs before the dialog reference is cleared.
      super.complete(succeeded, value, message);
      this.owner.inputConfigDialog = null;
      if(succeeded) {
         DeviceUtils.notifyDeviceSetupChanged();
         // LocalBroadcastManager delivers within this app's process, so only receivers registered
         // with it see the refresh.
         android.support.v4.content.LocalBroadcastManager.getInstance(this.owner.getActivity()).sendBroadcast(new android.content.Intent("refresh_control_pad"));
      }

   }
}

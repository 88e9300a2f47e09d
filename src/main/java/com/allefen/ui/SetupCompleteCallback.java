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
      // Base handling runs first; the dialog reference is cleared on any outcome, and refresh
      // happens only on success.
      super.complete(succeeded, value, message);
      this.owner.inputDialog = null;
      if(succeeded) {
         DeviceUtils.refreshActivity(this.room, this.owner.getActivity());
         DeviceUtils.notifyActivityUpdated(this.room, this.owner.getActivity());
      }

   }
}

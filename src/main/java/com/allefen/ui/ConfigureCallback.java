/*
 * Completion handler for configuring a device into an activity. It always dismisses popups and
 * rebuilds the empty dialog first. On success with a device, it adds the device to the activity,
 * refreshes widgets and state, and flags the owner's bundle for a refresh and for showing the
 * configure popup. Afterwards, unless setup was already launched, it runs the activity setup check
 * whenever the activity has a first device.
 */
package com.allefen.ui;

import com.allefen.control.ActivityControl;
import com.allefen.control.Device2;
import com.allefen.settings.ui.WidgetSettings;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.LockscreenWidgetManager;

class ConfigureCallback extends AsyncCallback {
    final ControlPadFragment owner;
    final ActivityControl room;

   ConfigureCallback(ControlPadFragment owner, ActivityControl room) {
      this.owner = owner;
      this.room = room;
    }

    @Override
    public void complete(boolean succeeded, Object value, String message) {
      this.owner.dismissPopups();
      // The field is cleared and getEmptyDialog is called before the success check, so this runs
      // on failure too.
      this.owner.emptyDialog = null;
      this.owner.getEmptyDialog();
      if(succeeded) {
         Device2 device = (Device2)value;
         if(device != null) {
            DeviceUtils.addDeviceToActivity(this.room, device);
            LockscreenWidgetManager.refreshWidgets(this.owner.getActivity());
            DeviceUtils.refreshState();
            WidgetSettings.sendWidgetUpdate();
            this.owner.bundle.putBoolean("refresh", true);
            this.owner.bundle.putBoolean("showConfigurePopup", true);
            this.owner.setArgs(this.owner.bundle);
         }
      }

      // This check runs whatever the outcome, so an activity that already had a device still gets
      // its setup check after a failed configure.
      Device2 firstDevice = this.room.getDevice(0);
      if(!this.owner.setupLaunched && firstDevice != null) {
         DeviceUtils.checkActivitySetup(this.room, this.owner.getActivity());
      }

   }
}

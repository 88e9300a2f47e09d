/*
 * First stage of a codeset lookup for a command on a device. When the brand lookup succeeds with a
 * brand, it asks IrCodesetManager for codesets matching the command name, the device type, the
 * brand id and the country. It passes CodesetLaunchTask as the callback that continues the flow.
 * When the lookup succeeds without a brand, it opens the room change dialog directly with only the
 * command in the bundle, and a failed lookup does nothing.
 */
package com.allefen.ui;

import android.os.Bundle;

import com.allefen.common.CountryCode;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.control.RoomControl;
import com.allefen.ir.model.Brand;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceNames;
import com.allefen.util.DeviceUtils;
import com.allefen.util.RoomChangeDialog;

class CodesetLookupTask extends AsyncCallback<Brand> {
    final ControlPadFragment owner;
    final String command;
    final Device2 handler;
    final CountryCode source;
    /**
     * This bundle is shared with CodesetLaunchTask, which adds the brand and codeset list entries
     * to the same instance.
     */
    final Bundle args;
    final ActivityControl room;
    final AsyncCallback callback;

   CodesetLookupTask(ControlPadFragment owner, String command, Device2 handler, CountryCode source, Bundle args, ActivityControl room, AsyncCallback callback) {
      this.owner = owner;
      this.command = command;
      this.handler = handler;
      this.source = source;
      this.args = args;
      this.room = room;
      this.callback = callback;
   }

   @Override
   public void run() {
      if(this.success) {
         Brand brand = (Brand)this.result;
         if(brand != null) {
            // CodesetLaunchTask reads this task's fields, so the dialog it later opens uses the
            // same room, handler, args and callback as the no-brand branch below.
            IrCodesetManager.fetchPossibleIrByFuncName(this.command, this.handler.getData().getDeviceType(), brand.getId(), this.source, new CodesetLaunchTask(this, brand));
         } else {
            this.args.putString("command", this.command);
            RoomChangeDialog dialog = DeviceUtils.createRoomChangeDialog(this.owner.getActivity(), this.room, new java.util.ArrayList<>(ControlManager.getRoomDevices(ControlManager.instance.getCurrentRoom())), this.owner.setupLaunched, this.args, this.owner.emptyDialog, this.callback);
            dialog.setRoom(this.handler);
            dialog.showDialog((RoomControl)null);
         }
      }

   }
}

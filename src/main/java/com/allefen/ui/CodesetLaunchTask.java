/*
 * Second stage of a codeset lookup: it receives the candidate IR codesets for one brand and opens
 * a room change dialog. Before building the dialog it writes the command, the brand as JSON and
 * the codeset list as JSON into the parent task's argument bundle. The dialog therefore receives
 * them through that shared bundle, together with the parent's room, handler and callback.
 */
package com.allefen.ui;

import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.ir.model.Brand;
import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceNames;
import com.allefen.util.DeviceUtils;
import com.allefen.util.RoomChangeDialog;
import com.allefen.util.json.GsonProvider;

import java.util.List;

class CodesetLaunchTask extends AsyncCallback<List<IrCodeset>> {
    final CodesetLookupTask parent;
    final Brand brand;

   CodesetLaunchTask(CodesetLookupTask parent, Brand brand) {
      this.parent = parent;
      this.brand = brand;
    }

   @Override
   public void run() {
      // A failed fetch or a null list does nothing, so no dialog is shown in that case.
      if(this.success && this.result != null) {
         this.parent.args.putString("command", this.parent.command);
         this.parent.args.putString("curBrand", GsonProvider.getGson().toJson(this.brand));
         this.parent.args.putString("codesetlist", GsonProvider.getGson().toJson(this.result));
         // The current room's devices are copied into a new ArrayList before they are handed to
         // the dialog factory.
         RoomChangeDialog dialog = DeviceUtils.createRoomChangeDialog(this.parent.owner.getActivity(), this.parent.room, new java.util.ArrayList<>(ControlManager.getRoomDevices(ControlManager.instance.getCurrentRoom())), this.parent.owner.setupLaunched, this.parent.args, this.parent.owner.emptyDialog, this.parent.callback);
         dialog.setRoom(this.parent.handler);
         dialog.showDialog((RoomControl)null);
      }

   }
}

/*
 * Handles taps on the option rows of DeviceOptionsAdapter. It turns the row position from the view
 * tag into an index in the adapter's static options list and acts on the chosen setup step,
 * reporting through the adapter's callback with false. Steps the switch does not list do nothing.
 */
package com.allefen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allefen.control.Device2;
import com.allefen.data.ContentRoom;
import com.allefen.content.ContentRoomManager;
import com.allefen.setup.DeviceSetupActivity;
import com.allefen.util.DeviceSetupStep;
import com.allefen.util.DeviceUtils;

class OptionClickListener implements View.OnClickListener {
  final DeviceOptionsAdapter owner;

  OptionClickListener(DeviceOptionsAdapter deviceOptionsAdapter) {
    owner = deviceOptionsAdapter;
  }

  @Override
  public void onClick(View v) {
    OptionViewHolder holder = (OptionViewHolder) v.getTag();

    if (holder != null) {
      // Option rows come after the device rows; with 3 devices, position 4 maps to options index
      // 1.
      DeviceSetupStep action = DeviceOptionsAdapter.options.get(holder.position - DeviceOptionsAdapter.devices.size());

      // The IR steps run only when args and this device both exist, and the callback is completed
      // before the test or learn flow starts.
      Device2 currentDevice = owner.hub.getDevice(0);

      switch (action) {
        case TEST_IR:
          if (owner.args != null && currentDevice != null) {
            owner.callback.complete(false, null, null);
            DeviceUtils.startTestIr(owner.context, currentDevice, owner.args.getString("curBrand"),
                owner.args.getString("codesetlist"), owner.args.getString("command"));
          }
          break;

        case LEARN_IR:
          if (owner.args != null && currentDevice != null) {
            owner.callback.complete(false, null, null);
            DeviceUtils.startLearnIr(owner.context, currentDevice, owner.args.getString("command"));
          }
          break;

        case ADD_DEVICE:
          // Extras for the setup screen, marked to add only a sound device.
          Bundle extras = new Bundle();
          extras.putString("parentClazz", ControlPadActivity.class.getName());
          extras.putString("type", "displayAddDevice");
          extras.putBoolean("onlySoundDevice", true);

          // pass on the content room that matches the current room
          if (ContentRoomManager.getUser().getRooms() != null && owner.room != null) {

            for (ContentRoom contentRoom : ContentRoomManager.getUser().getRooms()) {
              if (contentRoom.getId().equalsIgnoreCase(owner.room.getRoomData().getId())) {
                extras.putParcelable("room", contentRoom);
                break;
              }
            }
          }
          
          Intent intent = new Intent(owner.context, DeviceSetupActivity.class);
          extras.putInt("insightcontext", 151);
          // The setup activity receives everything nested under the single bundle extra, and here
          // the callback is completed after the activity is started.
          intent.putExtra("bundle", extras);
          owner.context.startActivity(intent);
          owner.callback.complete(false, null, null);
          break;

        default:
          break;
      }
    }
  }
}

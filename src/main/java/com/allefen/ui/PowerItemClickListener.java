/*
 * Item click listener for the power device list. A non-null item triggers a vibration right away
 * and then queues a background task that sends "Power" to that device.
 */
package com.allefen.ui;

import android.view.View;
import android.widget.AdapterView;

import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;

class PowerItemClickListener implements AdapterView.OnItemClickListener {
    final ControlPadFragment owner;

   PowerItemClickListener(ControlPadFragment owner) {
      this.owner = owner;
    }

   @Override
   public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
      Object item = adapterView.getAdapter().getItem(position);
      if(item != null) {
         DeviceUtils.vibrate(this.owner.context);
         // The send runs off the UI thread through ThreadManager.postNonUi, so the click returns
         // without waiting for the device.
         ThreadManager.postNonUi(ControlPadFragment.TAG, "send power", new SendPowerCommandTask(this, item));
      }

   }
}

/*
 * Sends the command of one adapter row to the device so the user can test it. The row key is
 * mapped through IrCodesetManager's reverse alias when one exists. On the main thread the send is
 * posted as a SendCommandRunnable through ThreadManager.postNonUi; otherwise it runs in place.
 */
package com.allefen.settings.ui;

import android.view.View;

import com.allefen.control.IrCodesetManager;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;

class TestButtonClickListener implements View.OnClickListener {

    final DeviceCommandAdapter adapter;
    final int position;

    TestButtonClickListener(DeviceCommandAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the row is bound, so the key comes from the adapter's current
        // list at click time.
        String command = adapter.commandPairs.get(position).first;
        if (IrCodesetManager.hasReverseAlias(command)) {
            command = IrCodesetManager.resolveReverseAlias(command);
        }

        if (!ThreadManager.isOnMainThread()) {
            DeviceUtils.hideKeyboard(adapter.context);
            adapter.device.setState(command);
        } else {
            ThreadManager.postNonUi(DeviceCommandAdapter.TAG, "sendCommand", new SendCommandRunnable(this, command));
        }
    }
}

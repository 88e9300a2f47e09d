/*
 * Runs the send that TestButtonClickListener posts through ThreadManager.postNonUi. It hides the
 * keyboard through the adapter's context and sends the command by setting it as the device state.
 */
package com.allefen.settings.ui;

import com.allefen.util.DeviceUtils;

class SendCommandRunnable implements Runnable {

    final TestButtonClickListener parent;
    final String command;

    SendCommandRunnable(TestButtonClickListener parent, String command) {
        this.parent = parent;
        this.command = command;
    }

    @Override
    public void run() {
        DeviceUtils.hideKeyboard(parent.adapter.context);
        parent.adapter.device.setState(command);
    }
}

/*
 * Main-thread task, posted by DeviceSelectTask with an optional delay, that renders the given
 * device's layout on the fragment with a null second argument.
 */
package com.allefen.ui;

import com.allefen.control.Device2;

class RenderDeviceTask implements Runnable {

    final Device2 device;
    final DeviceSelectTask parent;

    RenderDeviceTask(DeviceSelectTask parent, Device2 device) {
        this.parent = parent;
        this.device = device;
    }

    @Override
    public void run() {
        parent.listener.owner.renderDeviceLayoutUi(device, null);
    }
}

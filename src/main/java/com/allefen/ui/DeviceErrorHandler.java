/*
 * Listens for events that carry a device as the first argument. On event 10 it reconnects that
 * device, if it reports not connected, by an async disconnect followed by connect, and logs the
 * device name.
 */
package com.allefen.ui;

import com.allefen.control.Device2;
import com.allefen.util.EventListener;
import com.allefen.util.Logger2;

class DeviceErrorHandler extends EventListener {

    final ControlPadFragment fragment;

    DeviceErrorHandler(ControlPadFragment owner) {
        this.fragment = owner;
    }

    @Override
    public final void onEvent(final int eventId, final Object cookie, final Object... args) {
        // Events whose first argument is null are ignored.
        if (args[0] == null) {
            return;
        }

        switch (eventId) {
            // device error event
            case 10:
                if (!((Device2) args[0]).isConnected()) {
                    ((Device2) args[0]).disconnectAsync();
                    ((Device2) args[0]).connect();
                    Logger2.info(ControlPadFragment.TAG, "device error, attempting to reconnect: "
                            + ((Device2) args[0]).getData().getName());
                }
                break;
            default:
                break;
        }
    }
}

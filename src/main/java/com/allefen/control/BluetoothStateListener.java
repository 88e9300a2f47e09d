/*
 * Bridges the Bluetooth-state observable to ProntoManager. Each emitted value is cast to
 * DeviceManager.State and forwarded unchanged to onBluetoothStateChanged, which notifies listeners
 * with event 1 for ON and 0 for any other state.
 */
package com.allefen.control;

import com.colorfy.pronto.DeviceManager;

import rx.functions.Action1;

final class BluetoothStateListener implements Action1 {
    @Override
    public void call(final Object o) {
        this.handleBluetoothState((DeviceManager.State)o);
    }
    
    public void handleBluetoothState(final DeviceManager.State state) {
        switch (state) {
            case ON: {
                ProntoManager.onBluetoothStateChanged(state);
                break;
            }
            default: {
                ProntoManager.onBluetoothStateChanged(state);
                break;
            }
        }
    }
}

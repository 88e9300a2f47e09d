/*
 * Filters the merged stream of paired and scanned Pronto devices for one id. A match that can
 * authenticate is handed to ProntoManager.authenticateDevice with the same callback, and a match
 * that cannot is reported as a failure. Devices with other ids are ignored, and the stream keeps
 * delivering until AuthenticateListener ends the pairing subscription.
 */
package com.allefen.control;

import com.colorfy.pronto.Device;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import rx.functions.Action1;

class DeviceScanListener implements Action1 {
    final ProntoManager controller;
    final String deviceId;
    final AsyncCallback callback;
    
    DeviceScanListener(final ProntoManager controller, final String deviceId, final AsyncCallback callback) {
        this.controller = controller;
        this.deviceId = deviceId;
        this.callback = callback;
    }
    
    @Override
    public void call(final Object device) {
        this.onDeviceScanned((Device)device);
    }
    
    public void onDeviceScanned(final Device device) {
        // The id's string form is compared, the same form ProntoManager.connect uses when it
        // checks chosenDevice against deviceId.
        if (device.getId().toString().equals(this.deviceId)) {
            Logger2.debug(ProntoManager.TAG, "pronto...inside scanAndLoadPairedChosenDevice ...mDevice.getStatus().canAuthenticate()=" + device.getStatus().canAuthenticate());
            if (device.getStatus().canAuthenticate()) {
                this.controller.authenticateDevice(device, this.callback);
            }
            else {
                this.callback.complete(false, null, "pronto can not be authenticated, pronto NOT connected");
                Logger2.debug(ProntoManager.TAG, "pronto... " + ProntoManager.describeDeviceStatus(device, "inside scanAndLoadPairedChosenDevice...pronto CAN NOT authenticate.."));
            }
        }
    }
}

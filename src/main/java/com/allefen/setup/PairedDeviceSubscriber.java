/*
 * Called for each device emitted by the merged paired and scanned device streams that
 * startDeviceDiscovery subscribes to. It logs the device and passes it to the fragment's adapter,
 * which ignores devices already listed.
 */
package com.allefen.setup;

import com.colorfy.pronto.Device;
import com.allefen.util.Logger2;

class PairedDeviceSubscriber implements rx.functions.Action1 {
    final PronotSetupFragment fragment;

    PairedDeviceSubscriber(PronotSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        onDeviceFound((Device) o);
    }

    public void onDeviceFound(Device device) {
        Logger2.debug(PronotSetupFragment.LOG_TAG, "merge(mDeviceManager.loadPairedDevices(), mDeviceManager.observeScannedDevices())");
        Logger2.debug(PronotSetupFragment.LOG_TAG, "device name="+device.getName()+" id="+device.getId()+" status="+device.getStatus());
        fragment.deviceAdapter.addDevice(device);
    }
}

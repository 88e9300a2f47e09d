/*
 * Completion handler for posting device registration data. It logs the payload either way, adding
 * the PeelCloud offline flag on failure. On failure it also saves the payload to the device data
 * stream's disk store so a later resend can retry it.
 */
package com.allefen.analytics;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class DeviceRegisterCallback extends AsyncCallback<Object> {

    final DeviceRegistration owner;

    DeviceRegisterCallback(final DeviceRegistration owner) {
        this.owner = owner;
    }

    @Override public void complete(boolean success, Object result, String error) {
        Logger2.debug(InsightLogger.TAG, success ?
                "Device register info sucessfully posted to kinesis: " +owner.payload :
                "Failed to send Device register info:" +owner.payload + "...." + PeelCloud.isOffline());
        if(!success)
            InsightLogger.deviceDataStream.saveToDisk(owner.payload, null);
    }

}

package com.allefen.analytics;

/**
 * Posts the device data to the device data stream on the tr thread; DeviceRegisterCallback saves it
 * to disk when the post fails.
 */
class DeviceRegistration implements Runnable {

    final InsightLogger logger;
    final String payload;

    DeviceRegistration(final InsightLogger logger, final String payload) {
        this.logger = logger;
        this.payload = payload;
    }

    @Override public void run() {
        InsightLogger.deviceDataStream.send(payload, new DeviceRegisterCallback(this));
    }
}

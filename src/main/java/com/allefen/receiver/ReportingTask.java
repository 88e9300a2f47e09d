/*
 * Runnable that sends the device report through DeviceUtils; the stored service is never read.
 */
package com.allefen.receiver;

import com.allefen.util.DeviceUtils;

class ReportingTask implements Runnable {

    final ReportingService service;

    ReportingTask(ReportingService service) {
        this.service = service;
    }

    @Override
    public void run() {
        DeviceUtils.sendDeviceReport();
    }

}

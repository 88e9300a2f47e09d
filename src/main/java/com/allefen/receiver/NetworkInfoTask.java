/*
 * Runnable that reports network info through DeviceInfo; the stored service is never read.
 */
package com.allefen.receiver;

import com.allefen.util.DeviceInfo;

class NetworkInfoTask implements Runnable {

    final NetworkInfoService service;

    NetworkInfoTask(NetworkInfoService service) {
        this.service = service;
    }

    @Override
    public void run() {
        DeviceInfo.reportNetworkInfo();
    }
}

/*
 * Stores the given device in the database when the database thread runs the task that
 * DataManager.addDevice queued.
 */
package com.allefen.data;

class AddDeviceTask
        implements Runnable {
    public void run() {
        DataManager.database.addDevice(device);
    }

    final DataManager owner;
    final DeviceInfo device;

    AddDeviceTask(DataManager datamanager, DeviceInfo deviceinfo) {
        owner = datamanager;
        device = deviceinfo;
    }
}

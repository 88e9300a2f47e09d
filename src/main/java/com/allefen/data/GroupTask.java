/*
 * Runs saveDeviceInfo on the static DataManager.database with the captured DeviceInfo.
 */
package com.allefen.data;

class GroupTask implements Runnable {

    final DataManager owner;
    final DeviceInfo group;

    GroupTask(DataManager owner, DeviceInfo group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void run() {
        DataManager.database.saveDeviceInfo(group);
    }
}

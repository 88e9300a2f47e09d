/*
 * Carries a device-to-activity link, with its input ids and name, to the database.
 * DataManager.addDeviceToActivity queues it and then notifies its operation tracker in a finally
 * block, whether or not posting threw.
 */
package com.allefen.data;

class AddDeviceToActivityTask
        implements Runnable {
    public void run() {
        DataManager.database.addDeviceToActivity(deviceId, activityId, inputIds, name);
    }

    final DataManager owner;
    final String deviceId;
    final String activityId;
    final Integer[] inputIds;
    final String name;

    AddDeviceToActivityTask(DataManager datamanager, String firstId, String secondId, Integer[] inputs, String name) {
        owner = datamanager;
        deviceId = firstId;
        activityId = secondId;
        inputIds = inputs;
        this.name = name;
    }
}

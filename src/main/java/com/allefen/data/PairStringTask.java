/*
 * Runs updateDeviceModelNumber on the static DataManager.database with the two captured strings,
 * in the order they were given.
 */
package com.allefen.data;

class PairStringTask implements Runnable {

    final DataManager owner;
    final String firstString;
    final String secondString;

    PairStringTask(DataManager owner, String firstString, String secondString) {
        this.owner = owner;
        this.firstString = firstString;
        this.secondString = secondString;
    }

    @Override
    public void run() {
        DataManager.database.updateDeviceModelNumber(firstString, secondString);
    }
}

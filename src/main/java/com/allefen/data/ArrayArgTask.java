/*
 * Captures three strings and an Integer array, then on run passes them unchanged to
 * updateDeviceInputs on the static DataManager.database, on whichever thread executes it.
 */
package com.allefen.data;

class ArrayArgTask implements Runnable {

    final DataManager owner;

    final String firstString;
    final String secondString;
    final String thirdString;

    /**
     * Held by reference, so changes the caller makes to the array before run are seen by the
     * update.
     */
    final Integer[] integers;

    ArrayArgTask(DataManager owner, String firstString, String secondString, String thirdString,
            Integer[] integers) {
        this.owner = owner;
        this.firstString = firstString;
        this.secondString = secondString;
        this.thirdString = thirdString;
        this.integers = integers;
    }

    @Override
    public void run() {
        DataManager.database.updateDeviceInputs(firstString, secondString, thirdString, integers);
    }
}

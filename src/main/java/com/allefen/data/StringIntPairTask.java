/*
 * Runs updateDeviceCodesetId on the static DataManager.database with the captured string followed
 * by the two ints, on the executing thread.
 */
package com.allefen.data;

class StringIntPairTask implements Runnable {

    final DataManager owner;

    final String text;
    final int firstInt;
    final int secondInt;

    StringIntPairTask(DataManager owner, String text, int firstInt, int secondInt) {
        this.owner = owner;
        this.text = text;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override
    public void run() {
        DataManager.database.updateDeviceCodesetId(text, firstInt, secondInt);
    }
}

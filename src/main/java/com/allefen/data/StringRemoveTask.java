/*
 * Runs removeById on the static DataManager.database with the captured string.
 */
package com.allefen.data;

class StringRemoveTask implements Runnable {

    final DataManager owner;

    final String value;

    StringRemoveTask(DataManager owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        DataManager.database.removeById(value);
    }
}

/*
 * Runs runCommand on the static DataManager.database with the captured string.
 */
package com.allefen.data;

class StringCommandTask implements Runnable {

    final DataManager owner;

    final String value;

    StringCommandTask(DataManager owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        DataManager.database.runCommand(value);
    }
}

/*
 * Runs addCustomRemote on the static DataManager.database with the captured CustomRemote.
 */
package com.allefen.data;

class ItemAddTask implements Runnable {

    final DataManager owner;
    final CustomRemote item;

    ItemAddTask(DataManager owner, CustomRemote item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        DataManager.database.addCustomRemote(item);
    }
}

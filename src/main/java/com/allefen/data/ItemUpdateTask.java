/*
 * Runs updateCustomRemote on the static DataManager.database with the captured CustomRemote, on
 * the executing thread.
 */
package com.allefen.data;

class ItemUpdateTask implements Runnable {

    final DataManager owner;
    final CustomRemote item;

    ItemUpdateTask(DataManager owner, CustomRemote item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        DataManager.database.updateCustomRemote(item);
    }
}

/*
 * Runs saveLibrary on the static DataManager.database with the captured Library.
 */
package com.allefen.data;

class ItemTask implements Runnable {

    final DataManager owner;
    final Library item;

    ItemTask(DataManager owner, Library item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        DataManager.database.saveLibrary(item);
    }
}

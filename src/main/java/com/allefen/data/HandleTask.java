/*
 * Runs saveFruit on the static DataManager.database with the captured Fruit.
 */
package com.allefen.data;

class HandleTask implements Runnable {

    final DataManager owner;
    final Fruit handle;

    HandleTask(DataManager owner, Fruit handle) {
        this.owner = owner;
        this.handle = handle;
    }

    @Override
    public void run() {
        DataManager.database.saveFruit(handle);
    }
}

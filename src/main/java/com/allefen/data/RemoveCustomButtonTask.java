/*
 * Removes the custom button matching the entry's position and type, as queued by
 * DataManager.removeCustomButton; no other field of the entry is read.
 */
package com.allefen.data;

class RemoveCustomButtonTask
        implements Runnable {
    @Override
    public void run() {
        DataManager.database.removeCustomButton(button.getPosition(), button.getType());
    }

    final DataManager owner;
    final ButtonEntry button;

    RemoveCustomButtonTask(DataManager datamanager, ButtonEntry buttonentry) {
        owner = datamanager;
        button = buttonentry;
    }
}

/*
 * Rewrites the custom button entry at the given position, as queued by
 * DataManager.updateCustomButton; the entry that method calls oldButton is stored here as button.
 */
package com.allefen.data;

class UpdateCustomButtonTask
        implements Runnable {
    @Override
    public void run() {
        DataManager.database.updateCustomButton(index, button);
    }

    final DataManager owner;
    final int index;
    final ButtonEntry button;

    UpdateCustomButtonTask(DataManager datamanager, int position, ButtonEntry buttonentry) {
        owner = datamanager;
        index = position;
        button = buttonentry;
    }
}

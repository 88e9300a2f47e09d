/*
 * Writes one custom button to the database when queued by DataManager.addCustomButton, unpacking
 * the entry into its position, type, command name, command value and delay.
 */
package com.allefen.data;

class AddCustomButtonTask
        implements Runnable {
    @Override
    public void run() {
        DataManager.database.addCustomButton(button.getPosition(),
                button.getType(),
                button.getCommandName(),
                button.getCommandValue(),
                button.getDelay());
    }

    final DataManager owner;
    final ButtonEntry button;

    AddCustomButtonTask(DataManager datamanager, ButtonEntry buttonentry) {
        owner = datamanager;
        button = buttonentry;
    }
}

/*
 * Runs saveMacroSequence on the static DataManager.database with the captured MacroSequence and
 * CustomRemote, on the executing thread.
 */
package com.allefen.data;

class GroupItemPairTask implements Runnable {

    final DataManager owner;
    final MacroSequence group;
    final CustomRemote item;

    GroupItemPairTask(DataManager owner, MacroSequence group, CustomRemote item) {
        this.owner = owner;
        this.group = group;
        this.item = item;
    }

    @Override
    public void run() {
        DataManager.database.saveMacroSequence(group, item);
    }
}

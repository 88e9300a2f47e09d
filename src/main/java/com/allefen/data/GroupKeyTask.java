/*
 * Runs updateMacroSequence on the static DataManager.database with the captured MacroSequence and
 * string key.
 */
package com.allefen.data;

class GroupKeyTask implements Runnable {

    final DataManager owner;
    final MacroSequence group;
    final String key;

    GroupKeyTask(DataManager owner, MacroSequence group, String key) {
        this.owner = owner;
        this.group = group;
        this.key = key;
    }

    @Override
    public void run() {
        DataManager.database.updateMacroSequence(group, key);
    }
}

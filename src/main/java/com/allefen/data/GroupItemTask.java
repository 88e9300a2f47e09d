/*
 * Runs saveDeviceMacroSequence on the static DataManager.database with the captured DeviceInfo and
 * MacroSequence, on the executing thread.
 */
package com.allefen.data;

class GroupItemTask implements Runnable {

    final DataManager owner;
    final DeviceInfo group;
    final MacroSequence item;

    GroupItemTask(DataManager owner, DeviceInfo group, MacroSequence item) {
        this.owner = owner;
        this.group = group;
        this.item = item;
    }

    @Override
    public void run() {
        DataManager.database.saveDeviceMacroSequence(group, item);
    }
}

/*
 * One step of a timed command sequence: it sends the ButtonEntry at index through
 * DeviceUtils.sendCommand, then asks DeviceUtils.sendCommandSequence to schedule the next step.
 */
package com.allefen.util;

import android.content.Context;

import com.allefen.data.ButtonEntry;

import java.util.List;

final class SendCommandsTask implements Runnable {
    final Context context;
    final List commands;
    final int index;
    final int delay;

    SendCommandsTask(Context context, List commands, int index, int delay) {
        this.context = context;
        this.commands = commands;
        this.index = index;
        this.delay = delay;
    }


    @Override
    public void run() {
        DeviceUtils.sendCommand(context, ((ButtonEntry) commands.get(index)).getCommandName(),
                ((ButtonEntry) commands.get(index)).getCommandValue());
        // With three commands, indices 0 and 1 chain onward and index 2 ends the sequence; every
        // element must be a ButtonEntry.
        if (index < commands.size() - 1) {
            DeviceUtils.sendCommandSequence(context, index + 1, commands, delay);
        }
    }
}

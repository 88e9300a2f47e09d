/*
 * Sends a button group's commands when clicked: the first entry immediately, the rest as a timed
 * sequence, and then one sent notification.
 */
package com.allefen.util;

import android.content.Context;
import android.view.View;

import com.allefen.data.ButtonEntry;
import com.allefen.data.ButtonGroup;

import java.util.List;

final class SendCommandClickListener implements View.OnClickListener {
    final ButtonGroup group;
    final Context context;

    SendCommandClickListener(ButtonGroup group, Context context) {
        this.group = group;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        List<ButtonEntry> entries = group.getButtons();
        if (entries != null && entries.size() > 0) {
            boolean isPoweredOn = false;
            // Only the first entry's name decides, matched with exact case. Example: [PowerOn,
            // Input] sends PowerOn, then Input after a 7000 delay instead of 1000.
            if (entries.get(0).getCommandName().equals("Power")
                    || entries.get(0).getCommandName().equals("PowerOn")) {
                isPoweredOn = true;
            }
            DeviceUtils.sendCommand(context,
                    entries.get(0).getCommandName(),
                    entries.get(0).getCommandValue());

            // The sequence starts at index 1 because entry 0 was already sent above.
            if (entries.size() > 1) {
                // longer delay between commands after a power command
                DeviceUtils.sendCommandSequence(context, 1, entries, isPoweredOn ? 7000 : 1000);
            }

            // Runs once per click, including for a single-entry group.
            DeviceUtils.notifyCommandSent(context);
        }
    }
}

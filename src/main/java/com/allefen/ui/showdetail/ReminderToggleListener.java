/*
 * Tap handler for a series or team row, using the set state captured at bind time. An unset team
 * key calls notifyShowReminderSet with "team", the key id and true. Any other unset key passes
 * "show", its extra and false. A set key is removed, with the flag true when its extra is null or
 * "all" in any case.
 */
package com.allefen.ui.showdetail;

import android.view.View;

import com.allefen.content.model.ReminderKey;

class ReminderToggleListener implements View.OnClickListener {
    final ReminderAdapter parent;
    final boolean reminderSet;
    final ReminderKey reminderKey;

    ReminderToggleListener(ReminderAdapter parent, boolean selected, ReminderKey reminderKey) {
        this.parent = parent;
        reminderSet = selected;
        this.reminderKey = reminderKey;
    }

    public void onClick(View view) {
        if (!reminderSet) {
            String reminderType = null;
            reminderType = reminderKey.isTeam() ? "team" : "show";
            if (reminderType.equals("team")) {
                parent.reminderService.notifyShowReminderSet(reminderType, reminderKey.getProgramDetails(), reminderKey.getId(), 125, true, null);
            } else {
                parent.reminderService.notifyShowReminderSet(reminderType, reminderKey.getProgramDetails(), reminderKey.getExtra(), 125, false, null);
            }
        } else
            parent.reminderService.removeReminder(reminderKey, reminderKey.getExtra() == null || reminderKey.getExtra().equalsIgnoreCase("all"));
    }
}

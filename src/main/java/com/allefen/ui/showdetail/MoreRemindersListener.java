/*
 * Handles a tap on the reminder card's "more" button by raising the adapter's item limit by three
 * and rendering from shownCount, so only new rows are appended. With a limit of 3 and 3 rows
 * shown, the limit becomes 6 and rows 3 to 5 are added.
 */
package com.allefen.ui.showdetail;

import android.view.LayoutInflater;
import android.view.View;

class MoreRemindersListener implements View.OnClickListener {
    final ReminderAdapter parent;
    final LayoutInflater inflater;
    final ReminderViewHolder holder;

    MoreRemindersListener(ReminderAdapter parent, LayoutInflater inflater, ReminderViewHolder holder) {
        this.parent = parent;
        this.inflater = inflater;
        this.holder = holder;
    }

    public void onClick(View v) {
        parent.itemLimit += 3;
        parent.renderReminderItems(parent.shownCount, inflater, holder);
    }
}

/*
 * Refreshes the visible items of a ribbon's RecyclerView only while the group's reminders are
 * null; once reminders are present, the run leaves the view as it is.
 */
package com.allefen.ui;

import android.support.v7.widget.RecyclerView;

import com.allefen.content.model.ProgramGroup;

class ReminderLoadTask implements Runnable {
    final RibbonAdapter adapter;
    final ProgramGroup group;
    final RecyclerView recyclerView;

    ReminderLoadTask(RibbonAdapter adapter, ProgramGroup group, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.group = group;
        this.recyclerView = recyclerView;
    }

    @Override
    public void run() {
        if (group.getReminders() == null)
            adapter.refreshVisibleItems(recyclerView);
    }
}

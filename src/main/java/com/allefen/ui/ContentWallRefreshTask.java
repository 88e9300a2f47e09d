/*
 * Final step of a reminder refresh: it reloads the ribbon adapter's reminders and redraws the
 * whole wall. It reaches the fragment through the chain of callback, task and receiver.
 */
package com.allefen.ui;

/**
 * content wall refresh task
 */
class ContentWallRefreshTask implements Runnable {
    final ReminderRefreshCallback wrapper;

    ContentWallRefreshTask(ReminderRefreshCallback wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.wrapper.receiver.fragment.ribbonAdapter.loadReminders();
        wrapper.wrapper.receiver.fragment.ribbonAdapter.notifyDataSetChanged();
    }
}

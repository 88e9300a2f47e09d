/*
 * Adds the reminder section once reminder contents exist, and reloads its reminders on every run.
 */
package com.allefen.ui.showdetail;

class SectionRefreshRunnable implements Runnable {

    final ShowDetailFragment detail;

    SectionRefreshRunnable(ShowDetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        // The null check on presenter keeps repeated runs from adding a second reminder adapter.
        if (detail.cardHelper.getReminderContents() != null && detail.presenter == null) {
            detail.presenter = new ReminderAdapter(detail.getActivity(), detail.cardHelper);
            detail.adapter.addItem(detail.presenter);
        }

        if (detail.presenter != null) {
            detail.presenter.loadReminders();
        }

        detail.adapter.notifyDataSetChanged();
    }

}

package com.allefen.ui;

import android.view.View;

class ReminderOffUiUpdater implements Runnable {
    final ReminderOffCallback callback;

    ReminderOffUiUpdater(ReminderOffCallback reminderOffCallback) {
this.callback = reminderOffCallback;
    }

    @Override
    public void run() {
// Runs on the main thread. It restores the bell icon, the unset background and the set-reminder
// label, then hides the cover view.
this.callback.listener.reminderButton.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_btn_bell_select, 0, 0, 0);
this.callback.listener.reminderButton.setBackgroundResource(DrawableIds.reminder_btn_nonset);
this.callback.listener.reminderButton.setText(StringIds.title_set_reminder);
this.callback.listener.coverView.setVisibility(View.GONE);
    }
}

package com.allefen.ui;

import android.view.Gravity;
import android.view.View;

class ReminderOnUiUpdater implements Runnable {
    final ReminderOnCallback callback;

    ReminderOnUiUpdater(ReminderOnCallback reminderOnCallback) {
this.callback = reminderOnCallback;
    }

    @Override
    public void run() {
// Sets the flag to true because the reminder was set, so it
// matches the undo state shown on the button.
this.callback.listener.reminderSet.set(true);
this.callback.listener.reminderButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
this.callback.listener.reminderButton.setGravity(Gravity.CENTER);
this.callback.listener.reminderButton.setBackgroundResource(DrawableIds.reminder_btn_set);
this.callback.listener.reminderButton.setText(StringIds.undo_reminder);
this.callback.listener.coverView.setVisibility(View.VISIBLE);
    }
}

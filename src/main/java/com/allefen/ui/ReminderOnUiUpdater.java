package com.allefen.ui;

class ReminderOnUiUpdater implements Runnable {
    final ReminderOnCallback callback;

    ReminderOnUiUpdater(ReminderOnCallback reminderOnCallback) {
this.callback = reminderOnCallback;
    }

    @Override
    public void run() {
// Takes the flag from the reminder store for this parent id instead of assuming true, so it
// matches what was saved.
this.callback.listener.reminderSet.set(this.callback.listener.runnable.fragment.reminderManager.isSubscribed(this.callback.listener.details.getParentId()));
this.callback.listener.reminderButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
this.callback.listener.reminderButton.setGravity(17);
this.callback.listener.reminderButton.setBackgroundResource(DrawableIds.reminder_btn_set);
this.callback.listener.reminderButton.setText(StringIds.undo_reminder);
this.callback.listener.coverView.setVisibility(0);
    }
}

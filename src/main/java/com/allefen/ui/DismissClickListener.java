/*
 * Dialog button listener that closes the owning PostReminderDialogFragment on any button press,
 * whichever button was tapped.
 */
package com.allefen.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final PostReminderDialogFragment fragment;

    DismissClickListener(PostReminderDialogFragment postReminderDialogFragment) {
this.fragment = postReminderDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
this.fragment.dismiss();
    }
}

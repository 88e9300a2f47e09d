/*
 * Starts the stored intent from the stored activity when the dialog button is pressed, without
 * dismissing the dialog itself.
 */
package com.allefen.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class StartActivityListener
implements DialogInterface.OnClickListener {
    final Activity activity;
    final Intent intent;

    StartActivityListener(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.startActivity(this.intent);
    }
}

package com.allefen.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class StartActivityListener
implements DialogInterface.OnClickListener {
    final Activity val$activity;
    final Intent val$intent;

    StartActivityListener(Activity activity, Intent intent) {
        this.val$activity = activity;
        this.val$intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        // Throws ActivityNotFoundException if no activity can handle the intent.
        this.val$activity.startActivity(this.val$intent);
    }
}

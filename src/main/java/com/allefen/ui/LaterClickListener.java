/*
 * Backs the negative button: it records an analytics event, then cancels the dialog, which leaves
 * the outcome to CancelListener.
 */
package com.allefen.ui;

import android.content.DialogInterface;

import com.allefen.analytics.AnalyticsEvent;

class LaterClickListener
        implements DialogInterface.OnClickListener {
    final InputConfigDialog owner;

    LaterClickListener(InputConfigDialog inputConfigDialog) {
        this.owner = inputConfigDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new AnalyticsEvent().setEventId(702).setContextId(151).setScreen("tv input configuration").setAction("later").send();
        dialog.cancel();
    }
}

package com.allefen.util;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * Passes the overlay-permission dialog's answer on to the screen's handler: 101 for "allow",
 * 102 for "not now".
 */
final class OverlayDialogClickListener implements DialogInterface.OnClickListener {
    private final Handler handler;

    OverlayDialogClickListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.sendEmptyMessage(which == DialogInterface.BUTTON_POSITIVE ? 101 : 102);
        dialog.dismiss();
    }
}

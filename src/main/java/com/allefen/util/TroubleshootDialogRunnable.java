package com.allefen.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.allefen.ui.StringIds;

/**
 * Builds the troubleshoot dialog and shows it. The dialog is stored in
 * DeviceUtils.troubleshootDialog so other listeners can dismiss it.
 */
final class TroubleshootDialogRunnable
implements Runnable {
    final Context val$ctx;
    final LinearLayout val$layout;
    final LayoutInflater val$inflater;
    final AsyncCallback val$callback;

    TroubleshootDialogRunnable(Context context, LinearLayout linearLayout, LayoutInflater layoutInflater, AsyncCallback asyncCallback) {
        this.val$ctx = context;
        this.val$layout = linearLayout;
        this.val$inflater = layoutInflater;
        this.val$callback = asyncCallback;
    }

    @Override
    public void run() {
        DeviceUtils.troubleshootDialog = new AlertDialog.Builder(this.val$ctx).setNegativeButton(StringIds.cancel, new TroubleshootCancelButtonListener(this)).setView(this.val$layout).create();
        DialogTitleHelper.setDialogTitle(DeviceUtils.troubleshootDialog, this.val$inflater, this.val$ctx.getString(StringIds.troubleshoot_dialog_title));
        // Every dismissal path, the cancel button included, ends in handleDismiss with this
        // callback.
        DeviceUtils.troubleshootDialog.setOnDismissListener(new TroubleshootDismissListener(this));
        DeviceUtils.troubleshootDialog.show();
        // Success is reported as soon as the dialog is shown, before the user acts on it.
        if (this.val$callback != null) {
            this.val$callback.complete(true, true, (String)null);
        }
    }
}

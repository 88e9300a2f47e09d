/*
 * Builds and shows the troubleshoot dialog from the given layout and stores it in
 * DeviceUtils.troubleshootDialog, where other listeners can close it. It reports success to the
 * optional callback right after showing the dialog. A later dismissal passes the same callback to
 * DeviceUtils.handleDismiss.
 */
package com.allefen.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.allefen.ui.StringIds;

final class TroubleshootDialogRunnable
implements Runnable {
    final Context ctx;
    final LinearLayout layout;
    final LayoutInflater inflater;
    final AsyncCallback callback;

    TroubleshootDialogRunnable(Context context, LinearLayout linearLayout, LayoutInflater layoutInflater, AsyncCallback asyncCallback) {
        this.ctx = context;
        this.layout = linearLayout;
        this.inflater = layoutInflater;
        this.callback = asyncCallback;
    }

    @Override
    public void run() {
        // Assigned to the static field before the dialog is shown. The cancel button and
        // CodesetItemClickListener both close the dialog through that field.
        DeviceUtils.troubleshootDialog = new AlertDialog.Builder(this.ctx).setNegativeButton(StringIds.cancel, new TroubleshootCancelButtonListener(this)).setView(this.layout).create();
        DialogTitleHelper.setDialogTitle(DeviceUtils.troubleshootDialog, this.inflater, this.ctx.getString(StringIds.troubleshoot_dialog_title));
        DeviceUtils.troubleshootDialog.setOnDismissListener(new TroubleshootDismissListener(this));
        DeviceUtils.troubleshootDialog.show();
        if (this.callback != null) {
            this.callback.complete(true, true, null);
        }
    }
}

/*
 * Runnable that UpgradeCheckCallback posts to the main thread for a required update. It shows a
 * non-cancelable dialog whose only button goes through MandatoryUpgradeClickListener.
 */
package com.allefen.util;

import android.app.AlertDialog;
import android.content.Context;

import com.allefen.ui.StringIds;

class MandatoryUpdateDialogTask implements Runnable {

    final UpgradeCheckCallback parent;
    final Context context;

    MandatoryUpdateDialogTask(UpgradeCheckCallback upgradeCheckCallback, Context activity) {
        this.parent = upgradeCheckCallback;
        this.context = activity;
    }

    @Override
    public void run() {
        // DeviceUtils.upgradeDialog is shared with the optional update task, so a dialog that is
        // already showing is dismissed before it is replaced.
        if (DeviceUtils.upgradeDialog != null && DeviceUtils.upgradeDialog.isShowing()) {
            DeviceUtils.upgradeDialog.dismiss();
        }
        // setCancelable(false) stops the back key from closing the dialog, which leaves Upgrade as
        // the only way out.
        DeviceUtils.upgradeDialog = new AlertDialog.Builder(context)
                .setTitle(StringIds.updateavailable).setMessage(StringIds.mandatoryupdate)
                .setPositiveButton(StringIds.upgrade, new MandatoryUpgradeClickListener(this))
                .setCancelable(false).create();

        DeviceUtils.upgradeDialog.show();
    }

}

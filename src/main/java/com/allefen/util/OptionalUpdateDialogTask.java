/*
 * Runnable that UpgradeCheckCallback posts to the main thread for a recommended update. It shows a
 * dialog offering Upgrade, through OptionalUpgradeClickListener, or Not now.
 */
package com.allefen.util;

import android.app.AlertDialog;
import android.content.Context;

import com.allefen.ui.StringIds;

class OptionalUpdateDialogTask implements Runnable {

    final UpgradeCheckCallback parent;
    final Context context;

    OptionalUpdateDialogTask(UpgradeCheckCallback upgradeCheckCallback, Context activity) {
        parent = upgradeCheckCallback;
        this.context = activity;
    }

    @Override
    public void run() {
        // DeviceUtils.upgradeDialog is shared with the mandatory task, so a dialog that is already
        // showing is dismissed before this one replaces it.
        if (DeviceUtils.upgradeDialog != null && DeviceUtils.upgradeDialog.isShowing()) {
            DeviceUtils.upgradeDialog.dismiss();
        }
        // Not now has a null listener, so it only closes the dialog; this dialog stays cancelable.
        DeviceUtils.upgradeDialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(StringIds.updateavailable))
                .setMessage(StringIds.newversionavailable)
                .setPositiveButton(StringIds.upgrade, new OptionalUpgradeClickListener(this))
                .setNegativeButton(StringIds.notnow, null).create();
        DeviceUtils.upgradeDialog.show();
    }

}

/*
 * Shows the shared DialogUtils progress dialog unless it is already showing, and only when a
 * current activity exists and is not finishing. Any exception from show is logged.
 */
package com.allefen.util;

import com.allefen.navigation.AppNavigator;

final class ShowProgressDialogRunnable implements Runnable {
    @Override
    public void run() {
        // Precondition: progressDialog has already been assigned. DialogUtils.showProgressDialog
        // does this before posting this runnable.
        if (!DialogUtils.progressDialog.isShowing()) {
            if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
                try {
                    DialogUtils.progressDialog.show();
                } catch (Exception e) {
                    Logger2.error(DialogUtils.TAG, DialogUtils.TAG, e);
                }
            }
        }
    }
}

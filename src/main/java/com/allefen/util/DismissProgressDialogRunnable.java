/*
 * Dismisses the shared DialogUtils progress dialog, but only when it exists, is showing, and a
 * current activity is present and not finishing.
 */
package com.allefen.util;

import com.allefen.navigation.AppNavigator;

final class DismissProgressDialogRunnable implements Runnable {

    @Override
    public void run() {
        if (DialogUtils.progressDialog != null && DialogUtils.progressDialog.isShowing()) {
            if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {
                DialogUtils.progressDialog.dismiss();
            }
        }
    }
}

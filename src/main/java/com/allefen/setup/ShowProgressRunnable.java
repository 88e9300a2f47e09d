/*
 * Shows the provider selection fragment's shared progress dialog, which
 * HideProviderLoadingRunnable dismisses. Nothing happens while the fragment is not visible. The
 * dialog is created once as indeterminate and not cancelable, then reused, and it is shown only if
 * not already showing, so repeated runs never stack dialogs.
 */
package com.allefen.setup;

import android.app.ProgressDialog;

import com.allefen.ui.SettingsFlags;
import com.allefen.ui.StringIds;

class ShowProgressRunnable implements Runnable {
    final ProviderSelectionFragment fragment;

    ShowProgressRunnable(ProviderSelectionFragment providerselectionfragment) {
        fragment = providerselectionfragment;
    }

    @Override
    public void run() {
        if (fragment.isVisible()) {
            if (fragment.progressDialog == null) {
                fragment.progressDialog = new ProgressDialog(fragment.getActivity(),
                        SettingsFlags.DialogTheme);
                fragment.progressDialog.setIndeterminate(true);
                fragment.progressDialog.setCancelable(false);
            }
            if (!fragment.progressDialog.isShowing()) {
                fragment.progressDialog.setMessage(fragment.getString(StringIds.please_wait));
                fragment.progressDialog.show();
            }
        }
    }
}

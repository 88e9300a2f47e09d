/*
 * Moves focus back to the provider name field once the user acknowledges the empty-name error
 * dialog.
 */
package com.allefen.setup;

import android.content.DialogInterface;

class ProviderNameErrorOkListener implements DialogInterface.OnClickListener {
    final ReportMissingProviderFragment fragment;
    ProviderNameErrorOkListener(final ReportMissingProviderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.providerNameEdit.requestFocus();
    }
}

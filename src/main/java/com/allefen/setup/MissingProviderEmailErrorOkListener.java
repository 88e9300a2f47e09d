package com.allefen.setup;

import android.content.DialogInterface;

/**
 * Dismissing the invalid-email dialog moves focus back to the email field for correction.
 */
class MissingProviderEmailErrorOkListener implements DialogInterface.OnClickListener {
    final ReportMissingProviderFragment fragment;
    MissingProviderEmailErrorOkListener(final ReportMissingProviderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.emailEdit.requestFocus();
    }
}

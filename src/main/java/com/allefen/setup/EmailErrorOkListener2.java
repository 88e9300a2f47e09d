package com.allefen.setup;

import android.content.DialogInterface;

/**
 * Dismissing the invalid-email dialog moves focus back to the email field for correction.
 */
class EmailErrorOkListener2 implements DialogInterface.OnClickListener {
    final ReportMissingProviderFragment fragment;
    EmailErrorOkListener2(final ReportMissingProviderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.emailEdit.requestFocus();
    }
}

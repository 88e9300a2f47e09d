/*
 * Negative button of the location dialog in promptLocationThenScan: it cancels the dialog and
 * leaves setup through the activity's back handling, so no scan is started.
 */
package com.allefen.setup;

import android.content.DialogInterface;

/**
 *cancel dialog, go back method
 *
 */

class CancelBackClickListener implements DialogInterface.OnClickListener {
    final PronotSetupFragment fragment;

    CancelBackClickListener(PronotSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        fragment.getActivity().onBackPressed();
    }
}

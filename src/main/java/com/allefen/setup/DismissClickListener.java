/*
 * Negative-button handler for the no-provider dialog. It only dismisses the dialog and never
 * touches the owner it holds.
 */
package com.allefen.setup;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final NoProviderClickListener owner;

    DismissClickListener(NoProviderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

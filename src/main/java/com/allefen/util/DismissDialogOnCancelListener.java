/*
 * Cancel listener that ChannelPresetClickListener sets on its preset-keys prompt, so cancelling
 * goes through DialogUtils.invokeDismissListener like the Cancel button.
 */
package com.allefen.util;

import android.content.DialogInterface;

class DismissDialogOnCancelListener implements DialogInterface.OnCancelListener {

    final ChannelPresetClickListener parent;

    DismissDialogOnCancelListener(ChannelPresetClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        DialogUtils.invokeDismissListener(dialog);
    }

}

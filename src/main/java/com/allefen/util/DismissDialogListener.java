/*
 * Button listener created by ChannelPresetClickListener for its preset-keys prompt; a click passes
 * the dialog to DialogUtils.invokeDismissListener.
 */
package com.allefen.util;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final ChannelPresetClickListener parent;

    DismissDialogListener(ChannelPresetClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        DialogUtils.invokeDismissListener(dialog);
    }

}

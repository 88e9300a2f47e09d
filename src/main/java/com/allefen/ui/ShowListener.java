/*
 * Re-enables the container once the dialog is visible, since refresh() disables it while the
 * dialog is rebuilt.
 */
package com.allefen.ui;

import android.content.DialogInterface;

class ShowListener implements DialogInterface.OnShowListener {

    final InputConfigDialog owner;

    ShowListener(InputConfigDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        owner.setContainerEnabled(true);
    }
}

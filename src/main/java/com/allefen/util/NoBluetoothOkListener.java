/*
 * Closes the dialog whose button was pressed, whatever the button index.
 */
package com.allefen.util;

import android.content.DialogInterface;

final class NoBluetoothOkListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

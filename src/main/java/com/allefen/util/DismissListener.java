/*
 * Dismisses the dialog on click. The button index is ignored, so this listener fits any button.
 */
package com.allefen.util;

import android.content.DialogInterface;

final class DismissListener
implements DialogInterface.OnClickListener {
    DismissListener() {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}

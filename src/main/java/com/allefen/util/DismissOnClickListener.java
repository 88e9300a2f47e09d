package com.allefen.util;

import android.content.DialogInterface;

/**
* dialog click listener that dismisses the dialog
*/
final class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}

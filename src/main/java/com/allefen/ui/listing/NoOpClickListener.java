/*
 * Does nothing on click; the real handling is attached elsewhere.
 */
package com.allefen.ui.listing;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}

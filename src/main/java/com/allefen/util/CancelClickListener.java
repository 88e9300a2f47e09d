/*
 * Negative-button handler for a newly built room change dialog; it completes the owner's callback
 * as a failure with no result and no message.
 */
package com.allefen.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    /**
     * Can only cancel
     */
    final RoomChangeDialogTask parent;
    
    CancelClickListener(final RoomChangeDialogTask parent) {
        this.parent = parent;
    }

    /**
     * Handle a cancel
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        parent.owner.callback.complete(false, null, null);
    }
}

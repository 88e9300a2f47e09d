/*
 * Negative-button handler for a reused dialog: it sets cancelOnDismiss back to true, which a
 * ConfirmChangeClickListener may have cleared, then completes the callback as a failure.
 */
package com.allefen.util;

import android.content.DialogInterface;

class ResetChangeClickListener implements DialogInterface.OnClickListener {
	    /**
	     * Can only cancel
	     */
	    final RoomChangeDialogTask parent;
	    
	    ResetChangeClickListener(final RoomChangeDialogTask parent) {
	        this.parent = parent;
	    }

	    /**
	     * Handle a cancel
	     */
	    @Override
	    public void onClick(final DialogInterface dialog, final int which) {
	    	parent.owner.cancelOnDismiss = true;
	        parent.owner.callback.complete(false, null, null);
	    }
	}

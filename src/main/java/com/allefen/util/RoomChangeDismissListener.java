package com.allefen.util;

import android.content.DialogInterface;

class RoomChangeDismissListener implements DialogInterface.OnDismissListener {
	    /**
	     * Can only cancel
	     */
	    final RoomChangeDialogTask parent;
	    
	    RoomChangeDismissListener(final RoomChangeDialogTask parent) {
	        this.parent = parent;
	    }

	    /**
	     * Handle a dismiss as a cancel, unless a confirm turned that off
	     */
	    @Override
	    public void onDismiss(final DialogInterface dialog) {
	        // Runs on every dismiss, including a touch outside; whether it reports depends on the
	        // flag the buttons last set.
	        if (parent.owner.cancelOnDismiss) {
	            parent.owner.callback.complete(false, null, null);
	        }
	    }
	}

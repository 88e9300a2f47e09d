package com.allefen.util;

import android.content.DialogInterface;

import com.allefen.ui.DeviceOptionsAdapter;

/**
 * Positive button for a reused dialog.
 */
class ConfirmChangeClickListener implements DialogInterface.OnClickListener {
	    /**
	     * The dialog task
	     */
	    final RoomChangeDialogTask parent;
	    
	    final DeviceOptionsAdapter adapter;

	    ConfirmChangeClickListener(final RoomChangeDialogTask parent, DeviceOptionsAdapter adapter) {
	        this.parent = parent;
	        this.adapter = adapter;
	    }

	    /**
	     * Handle a OK
	     */
	    @Override
	    public void onClick(final DialogInterface dialog, final int which) {
	    	// Clearing the flag before completing keeps RoomChangeDismissListener from following this
	    	// confirm with a cancel.
	    	parent.owner.cancelOnDismiss = false;
	        parent.owner.callback.complete(true, adapter != null ? adapter.getSelectedDevice() : null, null);
	    }
	}

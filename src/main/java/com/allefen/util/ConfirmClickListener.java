/*
 * Positive-button handler for a newly built room change dialog, which completes the owner's
 * callback as a success.
 */
package com.allefen.util;

import android.content.DialogInterface;

import com.allefen.ui.DeviceOptionsAdapter;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	    /**
	     * The dialog task
	     */
	    final RoomChangeDialogTask parent;
	    
	    final DeviceOptionsAdapter adapter;

	    ConfirmClickListener(final RoomChangeDialogTask parent, DeviceOptionsAdapter adapter) {
	        this.parent = parent;
	        this.adapter = adapter;
	    }

	    /**
	     * Handle a OK
	     */
	    @Override
	    public void onClick(final DialogInterface dialog, final int which) {
	        // The result is the adapter's selected device, or null when no adapter was supplied.
	        parent.owner.callback.complete(true, adapter != null ? adapter.getSelectedDevice() : null, null);
	    }
	}

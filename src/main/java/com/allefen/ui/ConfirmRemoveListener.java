/*
 * Removes the confirmed row's entry and its row flag, lowers the button count and redraws the list
 * with the remaining rows.
 */
package com.allefen.ui;

import android.content.DialogInterface;

class ConfirmRemoveListener implements DialogInterface.OnClickListener {

	final RemoveButtonListener listener;

	ConfirmRemoveListener(RemoveButtonListener _listener) {
		listener = _listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(listener.adapter.owner.buttons != null && listener.adapter.owner.buttons.size() > listener.position){
			// The group label is refreshed before the removal because refreshCommandLabel reads
			// the first and second entries.
			if (listener.position == 0)
				listener.adapter.refreshCommandLabel();
			listener.adapter.owner.buttons.remove(listener.position);
		}
		listener.adapter.owner.buttonCount--;
		// With an int argument this is List.remove by index, which keeps rowFlags aligned with the
		// rows.
		listener.adapter.rowFlags.remove(listener.position);
		listener.adapter.owner.commandTouched = false;
		listener.adapter.notifyDataSetChanged();
	}
}

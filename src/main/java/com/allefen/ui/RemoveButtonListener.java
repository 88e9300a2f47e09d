/*
 * Asks the user to confirm removing one row's button entry, naming its command in the message; OK
 * runs ConfirmRemoveListener and cancel runs CancelRemoveListener, and both get this listener for
 * its adapter and position.
 */
package com.allefen.ui;

import android.app.AlertDialog;
import android.view.View;

class RemoveButtonListener implements View.OnClickListener {

	final CustomRemoteAdapter adapter;
	final int position;

	RemoveButtonListener(CustomRemoteAdapter _adapter, int _position) {
		adapter = _adapter;
		position = _position;
	}

	@Override
	public void onClick(View v) {

		//show remove button confirmation dialog
		final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.owner.getActivity());
		// buttons.get(position) requires a saved entry at this position; only rows below
		// buttonCount have a clickable button.
		builder.setTitle(adapter.owner.getResources().getString(StringIds.custom_remote_dialog_remove_title))
				.setMessage(adapter.owner.getResources().getString(StringIds.custom_remote_dialog_remove_msg, adapter.owner.buttons.get(position).getCommandName()))
				.setPositiveButton(adapter.owner.getResources().getString(StringIds.ok).toUpperCase(), new ConfirmRemoveListener(this))
				.setNegativeButton(adapter.owner.getResources().getString(StringIds.cancel).toUpperCase(), new CancelRemoveListener(this));
		final AlertDialog dialog = builder.create();
		dialog.show();
	}
}

/*
 * Positive button of the reset dialog. In edit mode with a stored group (id above 0) it deletes
 * the group and leaves through RemoveGroupCallback once the deletion completes; otherwise it
 * leaves at once, discarding the draft.
 */
package com.allefen.ui;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
	final CustomRemoteFragment fragment;

	DialogConfirmListener(CustomRemoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(fragment.editMode && fragment.groupId > 0) {
			fragment.roomControl.getRoomData().removeButtonGroup(fragment.groupId, new RemoveGroupCallback(this));
		} else {
			fragment.getActivity().onBackPressed();
		}
	}
}

/*
 * Returns focus to the channel name field when the OK button of the missing channel info error
 * dialog is pressed.
 */
package com.allefen.setup;

import android.content.DialogInterface;

final class ChannelInfoErrorOkListener implements DialogInterface.OnClickListener {
	final LineupIssueFragment fragment;

	ChannelInfoErrorOkListener(LineupIssueFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.channelNameField.requestFocus();
	}
}

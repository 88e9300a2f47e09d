/*
 * Negative-button handler of the pairing AlertDialog that MissingCodeClickListener2 builds. It
 * starts an ACTION_VIEW intent for a fixed help page from the host fragment and leaves closing to
 * the dialog.
 */
package com.allefen.setup;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenHelpLinkListener implements DialogInterface.OnClickListener {
	
	final MissingCodeClickListener2 parent ;
	
	OpenHelpLinkListener(final MissingCodeClickListener2 parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.remote.example/entries/453513-set-top-box-not-responding-rf-instead-of-ir")));
		
	}
}

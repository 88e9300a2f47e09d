/*
 * More-info handler for the custom pairing dialog that MissingCodeClickListener2 builds. It starts
 * an ACTION_VIEW intent for a fixed help page from the host fragment, then dismisses that dialog
 * itself.
 */
package com.allefen.setup;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class HelpDialogLinkClickListener implements View.OnClickListener {

	final MissingCodeClickListener2 parent ;
	final Dialog dialog ;
	
	HelpDialogLinkClickListener(final MissingCodeClickListener2 parent, final Dialog dialog) {
		this.parent = parent;
		this.dialog = dialog ;
	}

	@Override
	public void onClick(View v) {
		parent.host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://help.remote.example/entries/453513-set-top-box-not-responding-rf-instead-of-ir")));
		dialog.dismiss();
		
	}

}

/*
 * Button handler that only dismisses the dialog it was built with; the stored parent is not used
 * in the click.
 */
package com.allefen.setup;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	
	final MissingCodeClickListener2 parent ;
	final Dialog dialog ;
	
	DismissDialogListener(final MissingCodeClickListener2 parent, final Dialog dialog) {
		this.parent = parent ;
		this.dialog = dialog ;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
	}

}

/*
 * Dialog button handler that reports the IR failure as REPORT, dismisses the dialog, and only then
 * opens child setup with the same primary flag.
 */
package com.allefen.setup;

import android.app.AlertDialog;
import android.view.View;

class ReportClickListener implements View.OnClickListener {
	
	final JitSetupFragment host ;
	final boolean isPrimary ;
	final AlertDialog dialog ;

	ReportClickListener(final JitSetupFragment fragment, boolean isPrimary, final AlertDialog dialog) {
		this.host = fragment ;
		this.isPrimary = isPrimary;
		this.dialog = dialog ;
	}

	@Override
	public void onClick(View view) {
		host.reportIrFailure("REPORT", isPrimary, false);
		dialog.dismiss();
		host.openChildSetup(isPrimary);
	}

}

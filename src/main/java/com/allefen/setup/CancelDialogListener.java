/*
 * Dialog button handler that reports an IR failure as CANCEL, with the primary flag fixed at
 * construction, then dismisses the dialog without starting another setup step.
 */
package com.allefen.setup;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	
	final JitSetupFragment host ;
	final boolean isPrimary ;

	CancelDialogListener(final JitSetupFragment fragment, boolean isPrimary) {
		this.host = fragment ;
		this.isPrimary = isPrimary;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		host.reportIrFailure("CANCEL", isPrimary, false);
		dialog.dismiss();
	}

}

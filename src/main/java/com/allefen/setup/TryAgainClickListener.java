/*
 * Dialog button handler that reports the failure as TRYAGAIN, dismisses the dialog and clears the
 * brand selection. It then restarts brand setup: setupTvBrand when the flag is primary,
 * setupStbBrand otherwise.
 */
package com.allefen.setup;

import android.app.AlertDialog;
import android.view.View;

class TryAgainClickListener implements View.OnClickListener {
	
	final JitSetupFragment host ;
	final boolean isPrimary ;
	final AlertDialog dialog ;

	TryAgainClickListener(final JitSetupFragment fragment, boolean isPrimary, final AlertDialog dialog) {
		this.host = fragment ;
		this.isPrimary = isPrimary;
		this.dialog = dialog ;
	}

	@Override
	public void onClick(View view) {
		host.reportIrFailure("TRYAGAIN", isPrimary, false);
		dialog.dismiss();
		
		host.resetBrandSelection();
		if (isPrimary)
			host.setupTvBrand();
		else
			host.setupStbBrand();
	}

}

/*
 * Dialog button handler that reports the failure as SKIPDEVICE, dismisses the dialog and carries
 * on setup without the device. In the primary case it detaches host.tvDevice from host.tvActivity,
 * removes it from ControlManager and clears the field. Then, in an unsupported country, it removes
 * the TV activity from the room and opens guide setup; otherwise it renders again through
 * ensureUserThenRender. In the secondary case it either opens guide setup or calls
 * skipDeviceSetup.
 */
package com.allefen.setup;

import android.app.AlertDialog;
import android.view.View;

import com.allefen.control.ControlManager;

class SkipDeviceClickListener implements View.OnClickListener {
	
	final JitSetupFragment host ;
	final boolean isPrimary ;
	final AlertDialog dialog ;

	SkipDeviceClickListener(final JitSetupFragment fragment, boolean isPrimary, final AlertDialog dialog) {
		this.host = fragment ;
		this.isPrimary = isPrimary;
		this.dialog = dialog ;
	}

	@Override
	public void onClick(View v) {
		host.reportIrFailure("SKIPDEVICE", isPrimary, false);
		dialog.dismiss();
		
		if (isPrimary) {
	        if (host.tvDevice != null) {
	            if (host.tvActivity != null)
	                host.tvActivity.detachDevice(host.tvDevice);
	
	            ControlManager.instance.removeDevice(host.tvDevice);
	            host.tvDevice = null;
	        }
	        if (host.isNotSupportedCountry) {
	            if (host.tvActivity != null) {
	                host.room.removeActivity(host.tvActivity);
	            }
	            host.openGuideSetup(false);
	        }
	        else
	            host.ensureUserThenRender(true);
	    }
	    else {
	        if (host.isNotSupportedCountry)
	            host.openGuideSetup(true);
	        else
	            host.skipDeviceSetup(false);
	    }
	}

}

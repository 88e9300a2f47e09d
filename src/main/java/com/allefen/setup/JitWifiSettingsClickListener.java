package com.allefen.setup;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system Wi-Fi settings. Both setup flags are set before leaving, and the activity is
 * not started when the fragment is detached or its activity is finishing.
 */
class JitWifiSettingsClickListener implements View.OnClickListener {
	
	final JitSetupFragment host ;
	final boolean isPrimary ;
	final AlertDialog dialog ;

	JitWifiSettingsClickListener(final JitSetupFragment fragment, boolean isPrimary, final AlertDialog dialog) {
		this.host = fragment ;
		this.isPrimary = isPrimary;
		this.dialog = dialog ;
	}

	@Override
	public void onClick(View view) {
		//Wifi Button
		host.reportIrFailure("TRYAGAIN", isPrimary, false);
		dialog.dismiss();
		
		host.tvSetupActive = true;
		host.stbSetupActive = isPrimary;
		
		if (host.getActivity() != null  && !host.getActivity().isFinishing())
			host.getActivity().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

}

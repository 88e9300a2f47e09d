/*
 * Positive button of the location dialog: it opens the system location settings with request code
 * 29. On return, the fragment's onResume can run the scan checks again, including the GPS check.
 */
package com.allefen.setup;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 *location dialog promptLocationThenScan()
 *
 */
class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    final PronotSetupFragment fragment;

    LocationSettingsClickListener(PronotSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        fragment.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 29);
    }
}

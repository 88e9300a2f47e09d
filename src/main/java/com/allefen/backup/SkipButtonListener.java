package com.allefen.backup;

import android.content.DialogInterface;

import com.allefen.util.Logger2;

/**
 * Skip: no backed-up devices are imported; the dialog just closes.
 */
class SkipButtonListener implements DialogInterface.OnClickListener {

    static final String TAG = SkipButtonListener.class.getName();

    final DeviceImportDialog owner;

    SkipButtonListener(DeviceImportDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Logger2.debug(TAG, "device import skipped, " + (owner.profiles == null ? 0 : owner.profiles.size()) + " profiles offered");
    }
}

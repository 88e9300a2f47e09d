/*
 * Dismisses fragment.needInternetDialog through DialogUtils whichever button was pressed; the
 * dialog argument itself is not used.
 */
package com.allefen.setup;

import android.content.DialogInterface;

import com.allefen.util.DialogUtils;

class OkClickListener implements DialogInterface.OnClickListener {

    final DeviceSetupFragment2 fragment;

    OkClickListener(final DeviceSetupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtils.dismissDialog(fragment.needInternetDialog);
    }
}

/*
 * Handles the button shown on the not-found screen when bluetooth is off: it releases
 * ProntoManager and then lets ProntoUi check, from the fragment's activity, whether bluetooth is
 * enabled.
 */
package com.allefen.setup;

import android.app.Activity;
import android.view.View;

import com.allefen.control.ProntoManager;
import com.allefen.util.ProntoUi;

class BluetoothSettingsClickListener implements View.OnClickListener {
    final PronotSetupFragment fragment;

    BluetoothSettingsClickListener(PronotSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ProntoManager.release();
        ProntoUi.checkBluetoothEnabled((Activity)fragment.getActivity());
    }
}

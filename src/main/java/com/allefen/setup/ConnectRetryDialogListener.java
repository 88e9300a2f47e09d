/*
 * Positive button of the retry dialog that connectDevice builds when the device cannot
 * authenticate. It stores the attempt count the dialog was shown for and starts the next attempt.
 */
package com.allefen.setup;

import android.content.DialogInterface;

import com.colorfy.pronto.Device;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.main.MainRemoteActivity;

/**
 *
 * Dialog listener.  Will retry the connection attempt 
 * when the OK button is clicked.
 * 
 */

class ConnectRetryDialogListener implements DialogInterface.OnClickListener {
    final PronotSetupFragment fragment;
    final Device device;
    final int attempt;

    ConnectRetryDialogListener(PronotSetupFragment fragment, Device device, int attempt) {
        this.fragment = fragment;
        this.device = device;
        this.attempt = attempt;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        ((MainRemoteActivity)fragment.getActivity()).setProgressVisible(true);
        // attempt+1 moves one step along connectDevice's retry steps: from 1 the retry runs as 2
        // and may show the dialog again, and from 2 it runs as 3, after which a further failure
        // only shows a warning.
        fragment.connectDevice(device, attempt+1);
        new AnalyticsEvent().setEventId(181).setContextId(112).setProtocol("bluetooth").setBrand("Pronto").setRoomId(String.valueOf(fragment.setupStep)).send();
    }
}

/*
 * Receives the result of device.authenticate() started by connectDevice and decides what follows:
 * success hands the device to onDeviceConnected, and failure retries or asks the user according to
 * the attempt count. The count starts at 0 from AddDeviceClickListener. It grows by one for each
 * retry through ConnectRetryRunnable or RetryDialogPositiveListener, each of which calls
 * connectDevice and so creates a fresh subscriber.
 */
package com.allefen.setup;

import android.app.AlertDialog;

import com.colorfy.pronto.Device;
import com.allefen.main.MainRemoteActivity;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.StringIds;
import com.allefen.util.Logger2;
import com.allefen.util.ProntoUi;
import com.allefen.util.ThreadManager;

/**
 * 
 * Represents implementation of Observer interface to subscribing to 
 * an Authentication call.
 * 
 */

class ConnectSubscriber extends rx.Subscriber {
    final PronotSetupFragment fragment;
    final Device device;
    final int attempt;

    ConnectSubscriber(PronotSetupFragment fragment, Device device, int attempt) {
        this.fragment = fragment;
        this.device = device;
        this.attempt = attempt;
    }

    /**
     * onNext only logs; the outcome is decided in onCompleted or onError.
     */
    @Override
    public void onNext(Object o) {
        logConnected((Void) o);
    }

    /**
     * Completion counts as a successful connection: the progress indicator is hidden, the fragment
     * sets the device up for the room, and the add button can be used again.
     */
    @Override
    public void onCompleted() {
        ((MainRemoteActivity)fragment.getActivity()).setProgressVisible(false);
        Logger2.debug(PronotSetupFragment.LOG_TAG, " Pronto Connected ******************************");
        Logger2.debug(PronotSetupFragment.LOG_TAG, "connect so***********mDevice.getBatteryLevel()="+device.getBatteryLevel());
        fragment.onDeviceConnected(device);
        if(fragment.addButton != null)
            fragment.addButton.setEnabled(true);

    }

    @Override
    public void onError(Throwable e) {
        ((MainRemoteActivity)fragment.getActivity()).setProgressVisible(false);
        Logger2.debug(PronotSetupFragment.LOG_TAG, "on ERROR call back for pronto connect, count="+attempt);
        // Failure steps: attempt 0 retries by itself after 1000 ms with the progress indicator
        // kept visible, attempts 1 and 2 ask the user, and attempt 3 or more only shows a warning.
        // For example, 0 fails, 1 runs automatically and fails, yes in the dialog runs 2, and yes
        // again runs 3, whose failure shows the warning.
        if(attempt < 1){
            ((MainRemoteActivity)fragment.getActivity()).setProgressVisible(true);
           ThreadManager.postMainDelayed(PronotSetupFragment.LOG_TAG, "reconnect", new  ConnectRetryRunnable(this), 1000);
        }else if(attempt > 2){
            ProntoUi.showWarning(fragment.getActivity(), StringIds.pronto_troubleshoot_pronto_not_connected);
        }else {
            // Yes retries with attempt+1; no only enables the add button again.
            AlertDialog alertDialog;
            AlertDialog.Builder a_builder = new AlertDialog.Builder(fragment.getContext());
                a_builder.setTitle(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.pronto_setup_error_dialog_title));
                a_builder.setMessage(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.pronto_setup_error_dialog_messge));
                a_builder.setPositiveButton(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.yes),
                        new RetryDialogPositiveListener(this));
                a_builder.setNegativeButton(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.no),
                        new RetryDialogNegativeListener(this));

            alertDialog = a_builder.create();
            alertDialog.show();
        }

    }

    public void logConnected(Void v) {
        Logger2.debug(PronotSetupFragment.LOG_TAG, "onNext call back for connect");
    }
}

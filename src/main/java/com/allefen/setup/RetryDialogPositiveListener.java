/*
 * Positive button of ConnectSubscriber's retry dialog. It dismisses the dialog, shows progress and
 * calls connectDevice with the subscriber's device and its attempt plus one, then sends an
 * analytics event. The dialog appears only for attempts 1 and 2, so the retry runs as attempt 2 or
 * 3.
 */
package com.allefen.setup;

import android.content.DialogInterface;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.main.MainRemoteActivity;

/**
 *
 * Dialog listener.  Will retry the connection attempt 
 * when the OK button is clicked.
 * 
 */

class RetryDialogPositiveListener implements DialogInterface.OnClickListener {
    final ConnectSubscriber subscriber;

    RetryDialogPositiveListener(ConnectSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        ((MainRemoteActivity)subscriber.fragment.getActivity()).setProgressVisible(true);
        subscriber.fragment.connectDevice(subscriber.device, subscriber.attempt+1);
        new AnalyticsEvent().setEventId(181).setContextId(112).setProtocol("bluetooth").setBrand("Pronto").setRoomId(String.valueOf(subscriber.fragment.setupStep)).send();
    }
}

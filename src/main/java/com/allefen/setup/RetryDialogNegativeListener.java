/*
 * Negative button of the retry dialog that ConnectSubscriber shows after a failed authentication:
 * no further attempt is made, and the add button is enabled again if it exists.
 */
package com.allefen.setup;

import android.content.DialogInterface;

/**
 * 
 * Dialog listener.  Will cancel retry attempt.
 * 
 */

class RetryDialogNegativeListener implements DialogInterface.OnClickListener {
    final ConnectSubscriber subscriber;

    RetryDialogNegativeListener(ConnectSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if(subscriber.fragment.addButton != null)
            subscriber.fragment.addButton.setEnabled(true);
    }
}

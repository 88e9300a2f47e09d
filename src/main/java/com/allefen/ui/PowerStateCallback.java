/*
 * Stores the power state returned after a power command sent on the busy path; a failed send or
 * null result leaves powerOn unchanged.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;

class PowerStateCallback extends AsyncCallback<Boolean> {

    final PowerButtonClickListener listener;

    PowerStateCallback(PowerButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void complete(boolean success, Boolean result, String message) {
        if (success && result != null)
            listener.fragment.powerOn = result;
    }
}

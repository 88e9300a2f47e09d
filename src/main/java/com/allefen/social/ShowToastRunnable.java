package com.allefen.social;

import android.widget.Toast;

/**
 * Shows the Facebook sign-in message as a long toast. It must run on the UI thread.
 */
class ShowToastRunnable implements Runnable {

    final FacebookCallback owner;
    final String message;

    ShowToastRunnable(FacebookCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(owner.parent.activity, message, Toast.LENGTH_LONG).show();
    }
}

/*
 * Shows a long toast with the given message on the sign-in activity; GoogleCallback posts it with
 * runOnUiThread.
 */
package com.allefen.social;

import android.widget.Toast;

class GoogleToastRunnable implements Runnable {

    final GoogleCallback owner;
    final String message;

    GoogleToastRunnable(GoogleCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(owner.parent.activity, message, Toast.LENGTH_LONG).show();
    }
}

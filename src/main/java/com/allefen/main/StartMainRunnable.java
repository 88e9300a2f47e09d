/*
 * Runnable that starts the Main activity from the activity held by the given PeelInCallback.
 */
package com.allefen.main;

import android.content.Intent;

class StartMainRunnable implements Runnable {

    final PeelInCallback parent;

    StartMainRunnable(PeelInCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.startActivity(new Intent(parent.activity, Main.class));
    }
}

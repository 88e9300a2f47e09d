/*
 * Posted by NoUiActivity.openApp. Sends the insights event built from the activity's original
 * intent, then starts Home with NEW_TASK and CLEAR_TASK, so Home opens in a freshly cleared task.
 */
package com.allefen.splash;

import android.content.Intent;

import com.allefen.main.Home;

class OpenHomeRunnable implements Runnable {

    final NoUiActivity activity;

    OpenHomeRunnable(NoUiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        Intent intent = activity.getIntent();
        activity.buildInsightsEvent(intent).send();

        Intent home = new Intent(activity, Home.class);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(home);
    }
}

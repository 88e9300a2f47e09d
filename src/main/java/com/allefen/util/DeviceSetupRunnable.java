/*
 * Opens DeviceSetupActivity from the given activity when run; PeelIntentHandler posts it to the
 * main thread through ThreadManager.postMain.
 */
package com.allefen.util;

import android.app.Activity;
import android.content.Intent;

import com.allefen.setup.DeviceSetupActivity;

final class DeviceSetupRunnable implements Runnable
{
    final Activity activity;
    DeviceSetupRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
       Intent intent = new Intent(activity, DeviceSetupActivity.class);
       activity.startActivity(intent);
    }

}

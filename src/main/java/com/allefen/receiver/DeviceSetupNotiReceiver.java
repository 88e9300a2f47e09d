package com.allefen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allefen.util.ThreadManager;

/**
 * Fires when the device setup reminder alarm set by setup goes off, and shows the device setup
 * notification off the receiver's thread.
 */
public class DeviceSetupNotiReceiver extends BroadcastReceiver {

    private final static String LOG_TAG = DeviceSetupNotiReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        ThreadManager.submitTask(LOG_TAG, "device setup notification", new DeviceSetupNotiTask(this, context, bundle));
    }
}

package com.allefen.settings.ui;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

/**
 * The device's model number was saved: the room overview rows are rebuilt to show it.
 */
class DeviceActionResultListener extends AsyncCallback<String> {
    private static final String TAG = DeviceActionResultListener.class.getName();

    final DeviceActionClickListener owner;

    DeviceActionResultListener(DeviceActionClickListener owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public void run() {
        Logger2.debug(TAG, "model number saved: " + result);
        RoomOverviewFragment fragment = owner.fragment;
        if (success && fragment.isAdded()) {
            fragment.arguments.putBoolean("refresh", true);
            fragment.reloadWithArgs(fragment.arguments);
        }
    }
}

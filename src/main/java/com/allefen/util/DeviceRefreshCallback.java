/*
 * Restarts the setup flow when the refresh finishes, regardless of whether it succeeded or what it
 * returned.
 */
package com.allefen.util;

import com.allefen.navigation.AppNavigator;

final class DeviceRefreshCallback
extends AsyncCallback<String> {
    DeviceRefreshCallback() {
    }

    @Override
    public void complete(boolean succeeded, String result, String message) {
        AppNavigator.startSetupFlow();
    }
}

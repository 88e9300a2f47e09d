/*
 * Decides which screen follows startup or a content reload; it runs on the main thread after
 * reloadOnContentLoaded has checked that AppNavigator.currentActivity is live. If controls are
 * configured, a restricted country whose current room has no devices goes to the home tabs or to
 * device setup. Any other case first reports each device's input source once, then opens the
 * control pad when offline or the top-level screen when online. Without controls, A/B tests are
 * set up for this device, and StartupCallback continues to the setup flow when that finishes.
 */
package com.allefen.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.setup.DeviceSetupActivity;
import com.allefen.ui.ControlPadActivity;
import com.allefen.util.AbTestManager;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

final class StartupTask implements Runnable {
    @Override
    public void run() {
        if (ControlManager.hasControls()) {

            Logger2.debug(AppNavigator.TAG," ############## control_only_mode : " + CountryUtils.isRestrictedCountry());

            Bundle b = new Bundle();
            if (CountryUtils.isRestrictedCountry()
                    && ControlManager.instance.getCurrentRoomDevices().size() == 0) {
                if (DeviceUtils.isHomeTabsEnabled()) {
                    // Unlike the device setup branch below, this branch does not finish the
                    // current activity here.
                    AppNavigator.startTopLevelActivity(true);
                } else {

                    Logger2.debug(AppNavigator.TAG," ############ Continue room setup with device type selection...");

                    // Flags device setup to begin at device type selection for a room that has no
                    // devices.
                    b.putBoolean("room_with_no_devices", true);
                    Intent i = new Intent(AppNavigator.currentActivity, DeviceSetupActivity.class);
                    i.putExtra("bundle", b);
                    AppNavigator.currentActivity.startActivity(i);
                    // finish the current activity
                    AppNavigator.currentActivity.finish();
                }
            } else {
                // contains() checks only that the key exists, so once the flag is written, any
                // stored value counts as sent.
                boolean sent = PreferenceManager.getDefaultSharedPreferences(AppNavigator.currentActivity).contains("input_config_sent");

                if (!sent) {
                    // report the device input config once
                    if (ControlManager.instance.getRooms() != null && ControlManager.instance.getRooms().size() > 0) {
                        for (RoomControl msoRoom : ControlManager.instance.getRooms()) {
                            ActivityControl[] activityControls = msoRoom.getActivities();
                            if (activityControls != null && activityControls.length > 0) {
                                for (ActivityControl activityControl : activityControls) {
                                    Device2[] devices = activityControl.getDevices();
                                    if (devices != null && devices.length > 0) {
                                        for (Device2 device2 : devices) {
                                            // Only devices whose activity reports a non-empty
                                            // input source produce an event, which carries the
                                            // device's category, brand and id as its codeset.
                                            String inputSource = activityControl.getInput(device2);
                                            if (!TextUtils.isEmpty(inputSource)) {
                                                // device input source
                                                new AnalyticsEvent()
                                                .setEventId(694)
                                                .setContextId(201)
                                                .setInput(inputSource)
                                                .setDeviceType(device2.getCategory())
                                                .setBrand(device2.getBrand())
                                                .setCodeset(String.valueOf(device2.getId()))
                                                .send();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // apply() saves the flag in the background, so the next startup skips the
                        // report even though this call does not wait for the write.
                        PreferenceManager.getDefaultSharedPreferences(AppNavigator.currentActivity).edit().putBoolean("input_config_sent", true).apply();
                    }
                }

                // do we have a connection?
                if (PeelCloud.isOffline()) {
                    // Offline, the control pad opens without clearing the task and without
                    // finishing the current activity.
                    Logger2.debug(AppNavigator.TAG," ############# ControlPadActivity starting here... ");

                    AppNavigator.currentActivity.startActivity(new Intent(AppNavigator.currentActivity, ControlPadActivity.class));
                } else {

                    Logger2.debug(AppNavigator.TAG," ############# startTopLevelActivity here... ");

                    // Passing true makes startTopLevelActivity also check the app version.
                    AppNavigator.startTopLevelActivity(true);
                }
            }

        } else {
            // When the tests finish, StartupCallback clears SETUP_IN_PROGRESS and, if an activity
            // is live, starts the setup flow and finishes that activity, whatever the result.
            AbTestManager.initTestsForDevice(CountryUtils.getAndroidId(), new StartupCallback(StartupTask.this));
        }
    }
}

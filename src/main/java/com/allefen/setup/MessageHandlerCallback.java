/*
 * Drives the device setup screens of DeviceSetupFragment from Handler messages. A message with
 * what 0 moves forward: arg1 picks the screen and arg2 the action within it. Most forward messages
 * are first pushed onto screenStack as PendingMessage records. A message with what 1 steps back:
 * it pops the latest record and reopens the screen before it, undoing devices and activities
 * created on the way. Every message is reported as handled.
 */
package com.allefen.setup;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class MessageHandlerCallback implements Handler.Callback {
    final DeviceSetupFragment setupFlow;
    MessageHandlerCallback(DeviceSetupFragment setupFlow) {
        this.setupFlow = setupFlow;
    }
    @Override
    public boolean handleMessage(Message msg) {
        Logger2.debug(DeviceSetupFragment.TAG, "what: " + msg.what + " -- arg1: " + msg.arg1 + " -- arg2: " + msg.arg2);
        if (msg.what == 0) {
            // Nothing is recorded for arg1 -9 or for any arg2 of 5, so those messages leave no
            // back step; arg1 4 with arg2 5, for example, is not pushed.
            if (msg.arg1 != -9 && msg.arg2 != 5) {
                setupFlow.screenStack.push(new PendingMessage(setupFlow, msg.arg1, msg.arg2, msg.obj));
            }
            switch (msg.arg1) {
                case -9:
                    Logger2.debug(DeviceSetupFragment.TAG, "SCREEN_ANY no op");
                    break;
                case -1:
                case 0:
                    // get TV Device
                    for (Device2 d : ControlManager.instance.getRoomDevices(setupFlow.room)) {
                        if (d.getData().getDeviceType() == 1) {
                            setupFlow.tvDevice = d;
                            break;
                        }
                    }
                    // Called only after the search, so tvDevice is already set when it runs.
                    setupFlow.onSetupStart();
                    break;
                case 1:
                    setupFlow.showTvBrandList();
                    break;
                case 2:
                    // For arg1 2, arg2 3 opens a brand list, 4 restarts the test and 7 finishes
                    // setup; any other arg2 does nothing.
                    switch (msg.arg2) {
                        case 3:
                            // msg.obj must hold a non-null Integer view id here. The other-TV
                            // brand button opens the other-TV list and sends an analytics event;
                            // any other id opens the projector list.
                            if (((Integer) msg.obj) == ViewIds.other_tv_brand_btn) {
                                setupFlow.showOtherTvList();
                                new AnalyticsEvent().setEventId(152).setContextId(DeviceUtils.getContextId(setupFlow.getArgs()))
                                        .setDeviceType(1).setRoomId(String.valueOf(setupFlow.roomIndex)).send();
                            } else {
                                setupFlow.showProjectorList();
                            }
                            break;
                        case 4:
                            setupFlow.restartTest();
                            break;
                        case 7:
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT));
                            // The tooltip path needs a current library whose box type is OTA,
                            // compared ignoring case, and US as the country. Only then are the
                            // tooltip flag and sequence 1 saved and the channel changer shown.
                            if (ContentRoomManager.getCurrentLibrary() != null && ContentRoomManager.getCurrentLibrary().getBoxtype().equalsIgnoreCase("OTA")
                                    && Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.US) {
                                prefs.edit().putBoolean("otaTuneinToolTip", true)
                                        .putInt("otaToolTips_seq", 1).apply();
                                setupFlow.renderChannelChanger(true);
                            } else {
                                // Otherwise both tooltip keys are removed, but only if the flag
                                // key exists, before the finish dialog appears.
                                if (prefs.contains("otaTuneinToolTip"))
                                    prefs.edit().remove("otaToolTips_seq").remove("otaTuneinToolTip").apply();
                                setupFlow.showSetupFinishDialog();
                            }
                            break;
                    }
                    break;
                case 3:
                    setupFlow.restartTest();
                    break;
                case 4:
                    switch (msg.arg2) {
                        case 5:
                            // arg1 4 with arg2 5 is the TV failure path: the TV device is detached
                            // from the watch activity if there is one, then removed from
                            // ControlManager and cleared before the failure screen appears.
                            if (setupFlow.tvDevice != null) {
                                if (setupFlow.watchActivity != null) {
                                    setupFlow.watchActivity.detachDevice(setupFlow.tvDevice);
                                }
                                ControlManager.instance.removeDevice(setupFlow.tvDevice);
                                setupFlow.tvDevice = null;
                            }
                            // child_idx 7 travels in the bundle to the failure screen together
                            // with the brand name, type label, power key and code history.
                            Bundle b = new Bundle();
                            b.putInt("child_idx", 7);
                            // The TV failure path reports with true; the arg1 8 failure path
                            // reports with false.
                            setupFlow.reportIrFailure(true);
                            // tvBrand must already be set, as its name is read without a null
                            // check.
                            DeviceUtils.showSetupFailedScreen(setupFlow.activity, setupFlow.tvBrand.getBrandName(), setupFlow.getTvTypeLabel(),
                                    setupFlow.powerKey, null, setupFlow.codeHistory, b, DeviceSetupFragment.TAG);
                            break;
                    }
                    break;
                case 6:
                    // For arg1 6, arg2 7 clears deviceLabel and reopens showStbSetup, and 99 exits
                    // setup.
                    switch (msg.arg2) {
                        case 7:
                            setupFlow.deviceLabel = null;
                            setupFlow.showStbSetup();
                            break;
                        case 99:
                            setupFlow.exitSetup();
                            break;
                    }
                    break;
                case 7:
                    switch (msg.arg2) {
                        case 8:
                            // Test state is reset first, so showStbTest starts from the reset
                            // state.
                            setupFlow.resetTestState();
                            setupFlow.showStbTest();
                            break;
                    }
                    break;
                case 8:
                    switch (msg.arg2) {
                        case 5:
                            Bundle b = new Bundle();
                            // deviceMode is set to 2 here; this failure screen uses child_idx 6
                            // and the Channel_Up key instead of the power key.
                            setupFlow.deviceMode = 2;
                            b.putInt("child_idx", 6);
                            setupFlow.reportIrFailure(false);
                            DeviceUtils.showSetupFailedScreen(setupFlow.activity, setupFlow.stbBrand.getBrandName(), setupFlow.getDeviceLabel(),
                                    "Channel_Up", null, setupFlow.codeHistory, b, DeviceSetupFragment.TAG);
                            break;
                        case 99:
                            setupFlow.exitSetup();
                            break;
                    }
                    break;
            }
        } else if (msg.what == 1 && !setupFlow.screenStack.empty()) {
            // Reached only for what 1 with a non-empty stack; any other what value does nothing
            // but is still reported as handled.
            PendingMessage previous = setupFlow.screenStack.peek();
            // A top record with arg1 99 stays on the stack, so back does nothing from that screen.
            if (previous.arg1 == 99) {
                Logger2.debug(DeviceSetupFragment.TAG, ".... do nothing for SCREEN_PERSONALIZE_NO_THANKS");
            } else {
                previous = setupFlow.screenStack.pop();
                Logger2.debug(DeviceSetupFragment.TAG, "\n**** back flow from screen: " + previous.type);
                // The popped record's type names the screen being left; each case reopens an
                // earlier screen and undoes what was built after it.
                switch (previous.type) {
                    // Type -1 only logs the watch activity's name, or that it is null.
                    case -1:
                        String s = "\n**** SCREEN ONE HERE, main.back()\n" + (setupFlow.watchActivity == null ? "NULL TV ACTIVITY" : setupFlow.watchActivity.getName());
                        Logger2.debug(DeviceSetupFragment.TAG, s);
                        break;
                    case 0:
                        setupFlow.showWelcome();
                        break;
                    case 1:
                        setupFlow.onSetupStart();
                        break;
                    // Leaving type 2 removes the TV device and the watch activity from the room
                    // and from ControlManager, resets isProjector and reopens the TV brand list.
                    case 2:
                        // The device is detached while watchActivity is still set; clearing the
                        // activity first would skip the detach.
                        if (setupFlow.tvDevice != null) {
                            if (setupFlow.watchActivity != null) {
                                setupFlow.watchActivity.detachDevice(setupFlow.tvDevice);
                            }
                            ControlManager.instance.removeDevice(setupFlow.tvDevice);
                            setupFlow.tvDevice = null;
                        }
                        if (setupFlow.watchActivity != null) {
                            setupFlow.room.removeActivity(setupFlow.watchActivity);
                            ControlManager.instance.removeActivity(setupFlow.watchActivity);
                            setupFlow.watchActivity = null;
                        }
                        setupFlow.isProjector = false;
                        setupFlow.showTvBrandList();
                        break;
                    // Type 3 keeps the TV device but removes the watch activity, then reopens the
                    // projector list or the other-TV list according to isProjector.
                    case 3:
                        if (setupFlow.watchActivity != null) {
                            setupFlow.room.removeActivity(setupFlow.watchActivity);
                            ControlManager.instance.removeActivity(setupFlow.watchActivity);
                            setupFlow.watchActivity = null;
                        }
                        if (!setupFlow.isProjector) {
                            setupFlow.showOtherTvList();
                            new AnalyticsEvent().setEventId(152).setContextId(DeviceUtils.getContextId(setupFlow.getArgs()))
                                    .setDeviceType(1).setRoomId(String.valueOf(setupFlow.roomIndex)).send();
                        } else {
                            setupFlow.showProjectorList();
                        }
                        break;
                    // Type 4 undoes the same things as type 2 but restarts the test instead of
                    // showing brands.
                    case 4:
                        if (setupFlow.tvDevice != null) {
                            if (setupFlow.watchActivity != null) {
                                setupFlow.watchActivity.detachDevice(setupFlow.tvDevice);
                            }
                            ControlManager.instance.removeDevice(setupFlow.tvDevice);
                            setupFlow.tvDevice = null;
                        }
                        if (setupFlow.watchActivity != null) {
                            setupFlow.room.removeActivity(setupFlow.watchActivity);
                            ControlManager.instance.removeActivity(setupFlow.watchActivity);
                            setupFlow.watchActivity = null;
                        }
                        setupFlow.restartTest();
                        break;
                    case 6:
                        setupFlow.showStbSetup();
                        break;
                    case 7:
                        // Type 7 only drops the stbDevice reference; unlike type 8 it does not
                        // remove the device from ControlManager.
                        if (setupFlow.stbDevice != null) {
                            setupFlow.stbDevice = null;
                        }
                        setupFlow.showStbSetup();
                        break;
                    case 8:
                        // Type 8 detaches stbDevice and removes it from ControlManager but keeps
                        // the reference, then shows the test again.
                        setupFlow.watchActivity.detachDevice(setupFlow.stbDevice);
                        ControlManager.instance.removeDevice(setupFlow.stbDevice);
                        setupFlow.showStbTest();
                        break;
                }
            }
        }
        // true marks the message as consumed on every path, including unmatched codes.
        return true;
    }
}

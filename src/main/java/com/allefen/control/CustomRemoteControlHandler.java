/*
 * Room handler for rooms driven by a custom remote: it overrides stopping the room and starting,
 * stopping or showing activities, and leaves start to the base handler's warning. A preference
 * keyed "custom_remote_shown" holds the id of the room whose custom remote was last shown. Showing
 * the remote sets it, and starting any activity removes it.
 */
package com.allefen.control;

import android.preference.PreferenceManager;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomRemoteControlHandler extends RoomControlHandler {
    @Override
    public boolean stop(final RoomControl roomControl) {
        // Stopping disconnects the room's learning device when there is one, and sets the room
        // state to 0 either way.
        final LearningDevice fruit = roomControl.getFruit();
        if (fruit != null) {
            fruit.disconnect();
        }
        roomControl.setState(0);
        return true;
    }
    
    @Override
    public boolean startActivity(final RoomControl roomControl, final ActivityControl currentActivity, final int n) {
        if (currentActivity == null) {
            Logger2.error(RoomControl.TAG, "attempted to start null activity");
            return false;
        }
        if (PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).contains("custom_remote_shown")) {
            PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit().remove("custom_remote_shown").apply();
        }
        // When the running activity is in state 2, canChangeMultiple is called on it with the
        // devices it shares with the new activity, before the switch. For example, old devices [A,
        // B, C] and new devices [B, D] pass [B], in the old activity's order.
        if (null != roomControl.currentActivity && 2 == roomControl.currentActivity.getState()) {
            final Device2[] devices = roomControl.currentActivity.getDevices();
            final List asList = Arrays.asList(currentActivity.getDevices());
            final ArrayList<Device2> list = new ArrayList<Device2>();
            for (int length = devices.length, i = 0; i < length; ++i) {
                final Device2 device = devices[i];
                if (asList.contains(device)) {
                    list.add(device);
                }
            }
            roomControl.currentActivity.canChangeMultiple(n, (Device2[])list.toArray(new Device2[list.size()]), 151);
        }
        // The new activity replaces the current one even when no old activity was running.
        roomControl.currentActivity = currentActivity;
        roomControl.currentActivity.canSwitchTo(n);
        return true;
    }
    
    @Override
    public boolean showCustomRemoteActivity(final RoomControl roomControl, final int n) {
        // The stored id comes from ControlManager's current room, not from the roomControl
        // argument; event 23 is then dispatched with roomControl as sender.
        PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit().putString("custom_remote_shown", ControlManager.instance.getCurrentRoom().getRoomData().getId()).apply();
        ControlManager.eventSender.dispatch(23, roomControl, (Object[])null);
        return true;
    }
    
    @Override
    public boolean stopActivity(final RoomControl roomControl, final int n) {
        if (roomControl.currentActivity != null) {
            // With no current activity nothing is changed, yet true is still returned.
            roomControl.currentActivity.canChangeMultiple(n, null, 151);
        }
        return true;
    }
}

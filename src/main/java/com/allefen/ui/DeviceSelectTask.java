/*
 * Handles a click on one control-pad tab according to its kind. An activity tab switches the room
 * to that activity. The custom tab enters the custom remote. A device tab looks for an activity
 * containing the device, switches to it, then renders the device's layout. The spacer tab opens
 * device setup. The task is posted by ItemClickListener and writes switchingActivity,
 * deviceSelected, selectedDevice and the custom_remote argument on the fragment.
 */
package com.allefen.ui;

import android.content.Intent;
import android.os.Bundle;

import com.allefen.ads.AdRequestUtils;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.setup.DeviceSetupActivity;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;

class DeviceSelectTask implements Runnable {
    final ItemClickListener listener;
    final int position;

    DeviceSelectTask(ItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        // A fragment destroyed between the click and this run is left untouched.
        if (listener.owner.destroyed) return;

        RoomControl room = ControlManager.instance.getCurrentRoom();
        // The tab kinds are checked in order; a position matching none of the four does nothing.
        if (listener.owner.tabAdapter.isActivityTab(position)) {
            // activity change
            listener.owner.arguments.remove("custom_remote");

            ActivityControl activity = listener.owner.tabAdapter.getActivityAt(position);
            if (activity != null) {
                // Raised before the room calls, as in every branch here that switches activity.
                listener.owner.switchingActivity = true;
                room.canChangeTo(0);
                room.canSelectActivity(activity, 1);

            }
            // Shown even when getActivityAt returned null.
            AdRequestUtils.showInterstitialIfAllowed();

        } else if (listener.owner.tabAdapter.isCustomTab(position)) {
            listener.owner.switchingActivity = true;
            // The custom tab raises switchingActivity and calls canEnter(0) on the room.
            room.canEnter(0);
            AdRequestUtils.showInterstitialIfAllowed();
        } else if (listener.owner.tabAdapter.isDeviceTab(position)) {
            // device change
            Device2 device = listener.owner.tabAdapter.getDeviceAt(position);
            if (device != null) {
                // The room, its current activity and that activity's devices are used without null
                // checks.
                ActivityControl currentActivity = room.getCurrentActivity();
                Device2 currentDevices[] = currentActivity.getDevices();

                boolean bFound = false;
                ActivityControl found = null;
                Device2 dev;

                // is device is in the current activity?
                boolean isCustomRemote = listener.owner.arguments.getBoolean("custom_remote", false);

                // remove the setting at EVERY device click
                listener.owner.arguments.remove("custom_remote");

                // In custom remote mode the current activity is not searched, so bFound stays
                // false and the search always moves on to all activities.
                if (!isCustomRemote) {
                    search:
                    for (Device2 cDev : currentDevices) {
                        // Devices are matched by getDeviceId(), not by object identity.
                        if (device.getDeviceId().equals(cDev.getDeviceId())) {
                            bFound = true;
                            break search;
                        }
                    }
                }

                if (!bFound) {
                    // Search rules: in custom mode, any activity containing the device matches.
                    // Otherwise, the current activity and any activity holding a device of
                    // category 24 or 18 are skipped. If the current activity's device 1 has
                    // category 24 or 18, any containing activity matches; if not, it matches only
                    // when the matched device's category is not 24, 23 or 5.
                    ActivityControl[] allActivities = room.getActivities();

                    // look for another activity that contains the device
                    for (ActivityControl activity : allActivities) {
                        Device2 adevs[] = activity.getDevices();
                        if (isCustomRemote) {

                            search:
                            for (Device2 adev : adevs) {
                                if (device.getDeviceId().equals(adev.getDeviceId())) {
                                    // The break leaves only the inner loop, so found ends up as
                                    // the last matching activity in getActivities() order. For
                                    // example, if activities A and B both hold the device, B is
                                    // chosen.
                                    found = activity;
                                    break search;
                                }
                            }
                        } else {

                            boolean isCurrentRoomList = activity.getDescription().equals(currentActivity.getDescription());

                            if (isCurrentRoomList ||
                                    DeviceUtils.hasDeviceOfType(activity, 24) ||
                                    DeviceUtils.hasDeviceOfType(activity, 18))
                                continue;

                            // Device 1 of the current activity is re-read on every iteration and
                            // must be non-null.
                            Device2 tvDevice = currentActivity.getDevice(1);
                            if (tvDevice.getCategory() == 24 || tvDevice.getCategory() == 18) {

                                search:
                                for (Device2 adev : adevs) {
                                    if (device.getDeviceId().equals(adev.getDeviceId())) {
                                        found = activity;
                                        break search;
                                    }
                                }
                            } else {
                                for (Device2 adev : adevs) {
                                    if (device.getDeviceId().equals(adev.getDeviceId())
                                            && adev.getCategory() != 24 && adev.getCategory() != 23 && adev.getCategory() != 5) {
                                        found = activity;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (found != null) {
                        // If the found activity's device 1 has category 5, the switch goes instead
                        // to the first activity whose device 1 has category 1, 10, 2 or 20, with
                        // selection argument 0. If no activity qualifies, no switch happens and
                        // deviceSelected is not set.
                        if (found.getDevice(1).getCategory() == 5) {
                            for (ActivityControl activity : allActivities) {
                                dev = activity.getDevice(1);
                                if (dev.getCategory() == 1 || dev.getCategory() == 10 || dev.getCategory() == 2 || dev.getCategory() == 20) {
                                    listener.owner.deviceSelected = true;
                                    listener.owner.switchingActivity = true;
                                    room.canChangeTo(0);
                                    room.canSelectActivity(activity, 0);
                                    break;
                                }
                            }
                        } else {
                            listener.owner.deviceSelected = true;
                            listener.owner.switchingActivity = true;
                            room.canChangeTo(0);
                            // The selection argument is 0 in custom mode and 1 otherwise.
                            room.canSelectActivity(found, isCustomRemote ? 0 : 1);
                        }
                    }
                } else {
                    // The device is already in the current activity: no switch happens; only the
                    // event is logged.
                    listener.owner.logActivityEvent(DeviceUtils.getDeviceTypeName(device.getCategory()), device);
                }
                // selectedDevice is set for every non-null device, even when no activity was
                // found.
                listener.owner.selectedDevice = device;
                // Rendering is delayed 500 ms when deviceSelected is true and posted at once
                // otherwise. This task only ever sets the flag to true, so a value left over from
                // an earlier click also causes the delay.
                ThreadManager.postMainDelayed(ControlPadFragment.TAG, "render device ui", new RenderDeviceTask(this, device), (listener.owner.deviceSelected) ? 500 : 0);
            }
            // Shown even when getDeviceAt returned null.
            AdRequestUtils.showInterstitialIfAllowed();

        } else if (listener.owner.tabAdapter.isSpacerTab(position)) {
            Bundle args = new Bundle();
            // The setup options go in a nested Bundle under the "bundle" extra, with parentClazz
            // naming ControlPadActivity and type set to displayAddDevice.
            args.putString("parentClazz", ControlPadActivity.class.getName());
            args.putString("type", "displayAddDevice");
            Intent i = new Intent(listener.owner.getActivity(), DeviceSetupActivity.class);
            args.putInt("insightcontext", 151);
            i.putExtra("bundle", args);
            listener.owner.startActivity(i);
            // This branch shows no interstitial.
            new AnalyticsEvent().setEventId(631).setContextId(151).send();
        }
    }
}

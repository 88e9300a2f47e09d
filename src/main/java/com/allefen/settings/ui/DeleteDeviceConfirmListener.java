/*
 * Confirms removal of a device from a room. It walks the room's activities and strips or deletes
 * each activity whose device at index 1 has the deleted device's model. It then detaches the
 * device from the activities that remain and repairs their input-controller and HDMI-switch setup.
 * Finally it reselects an activity, persists, and reloads the fragment with refresh set.
 * Reselection uses ControlManager's current room, while the activity edits use the fragment's room
 * looked up by control id. Nothing runs if the fragment is not visible or there is no current
 * room.
 */
package com.allefen.settings.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.backup.SocialAccountSetup;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.social.SocialAccounts;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class DeleteDeviceConfirmListener implements DialogInterface.OnClickListener {
    final RoomOverviewFragment fragment;
    final Device2 device;
    final Bundle args;

    DeleteDeviceConfirmListener(RoomOverviewFragment fragment, Device2 device, Bundle args) {
        this.fragment = fragment;
        this.device = device;
        this.args = args;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (fragment.isVisible()) {

            RoomControl currentRoom = ControlManager.instance.getCurrentRoom();

            if (currentRoom == null) {
                Logger2.error(RoomOverviewFragment.TAG, "current room is null");
            } else {
                // Save the current activity in the room
                ActivityControl currentActivity = currentRoom.getCurrentActivity();
                // Kept as a description string so it can still be matched after activities are
                // removed from the room.
                String currentActivityId = null;
                if (currentActivity != null) {
                    currentActivityId = currentActivity.getDescription();
                }

                //check if the current activity of the room is being removed
                ActivityControl rActivity[] = ControlManager.instance.getRoomById(fragment.room.getControlId()).getActivities();
                boolean isCurrentActivityRemoved = false;
                String deviceId = null;
                // The array is read once before the loop, so removals inside the loop do not
                // change what is iterated. Unlike the re-read below, it is not null-checked.
                for (ActivityControl aRActivity : rActivity) {
                    Logger2.debug(RoomOverviewFragment.TAG, " ***************** in activity: " + aRActivity.getName());
                    // Only the device at index 1 of each activity is compared, and the match is by
                    // model string, so any device of the same model counts.
                    Device2 act_dev = aRActivity.getDevice(1);
                    if (act_dev != null) {
                        if (act_dev.getData().getModel().equals(device.getData().getModel())) {
                            Logger2.debug(RoomOverviewFragment.TAG, " ***************** id matches: removing activity: " + aRActivity.getName());
                            if (currentActivityId != null && currentActivityId.equals(aRActivity.getDescription())) {
                                isCurrentActivityRemoved = true;
                                // When the current activity is the one being removed,
                                // canChangeTo(0) is called and the flag later makes
                                // activityControls[0] the replacement.
                                currentRoom.canChangeTo(0);
                            }
                            // deviceId is set only when the fragment has a main device, and once
                            // set it keeps its value for later iterations.
                            if (fragment.mainDevice != null)
                                deviceId = fragment.mainDevice.getDeviceId();
                            // Keep-activity path: either the US check holds and the activity has
                            // an external input, or outside the US a main device id exists and the
                            // deleted device's version is 2 or 20. Example: non-US, main device
                            // present, version 20 takes this branch; version 3 deletes the whole
                            // activity.
                            if ((CountryUtils.isUs() && DeviceUtils.hasExternalInput(aRActivity)) ||
                                    deviceId != null && ((2 == device.getData().getVersion()) || 20 == device.getData().getVersion()) && !CountryUtils.isUs()) {
                                Device2 bluRayDevice = ControlManager.instance.getDeviceById(deviceId);
                                // The input list starts from the activity's modes for the main
                                // device and gets 1 added if absent. For example, modes {3} become
                                // [3, 1], and modes {1, 4} stay [1, 4].
                                List<Integer> inputs = new ArrayList<Integer>();
                                Integer tmp[] = aRActivity.getModes(bluRayDevice);
                                if (tmp != null)
                                    inputs.addAll(Arrays.asList(tmp));
                                if (!inputs.contains(1))
                                    inputs.add(1);
                                aRActivity.removeDevice(bluRayDevice, aRActivity.getInput(bluRayDevice), inputs.toArray(new Integer[inputs.size()]));
                            } else {
                                // Otherwise the activity's command id is cleared from the room
                                // data, and the activity is dropped from both the room and
                                // ControlManager.
                                ControlManager.instance.getRoomById(fragment.room.getControlId()).getRoomData()
                                        .removeCommandId(aRActivity.getActivityData());
                                ControlManager.instance.getRoomById(fragment.room.getControlId()).removeActivity(aRActivity);
                                ControlManager.instance.removeActivity(aRActivity);
                            }

                            new AnalyticsEvent().setEventId(634)
                                    .setContextId(105)
                                    .setRoomId(String.valueOf(fragment.room.getIntid()))
                                    .setDisplayName(device.getBrand())
                                    .setDeviceType(device.getCategory())
                                    .setCodeset(String.valueOf(device.getId()))
                                    .send();

                            // removeDevice runs inside the loop, once per matching activity, so it
                            // can be called several times for one device.
                            ControlManager.instance.removeDevice(device);
                        }
                    }
                }

                // Re-read after the removals. If the array is null or empty, only the persist and
                // reload at the end run.
                ActivityControl[] activityControls = ControlManager.instance.getRoomById(fragment.room.getControlId()).getActivities();
                if (activityControls != null && activityControls.length > 0) {
                    Logger2.debug(RoomOverviewFragment.TAG, " *************** isCurrentActivityRemoved: " + isCurrentActivityRemoved + " -- replacement: " + activityControls[0].getName());

                    // Version 18 devices skip the detach-and-repair loop entirely, but the
                    // reselection below still runs.
                    if (device.getData().getVersion() != 18) {

                        boolean overwriteDevice = false;
                        // Computed once for the deleted device and reused for every remaining
                        // activity.
                        overwriteDevice = (DeviceUtils.isInputController(device)) || (DeviceUtils.hasInputCodes(device.getData()));
                        for (ActivityControl replacement : activityControls) {
                            boolean hasXua = false;
                            // hasXua becomes true when the activity's device at index 0 has the
                            // deleted device's model.
                            Device2 tv = replacement.getDevice(0);
                            if (tv != null) {
                                if (tv.getData().getModel().equals(device.getData().getModel())) {
                                    hasXua = true;
                                }
                            }
                            // Evaluated before detachDevice changes the activity.
                            boolean foundHdmiSwitch = DeviceUtils.hasHdmiSwitch(replacement, device);
                            Logger2.debug(RoomOverviewFragment.TAG, "\n\n######## ****** deleting device: " + device.getData().getName() + " from activity: " + replacement.getName());
                            replacement.detachDevice(device);

                            // When the deleted device both controlled inputs and matched the index
                            // 0 device, the controller is cleared. It is then handed to the first
                            // remaining device of version 1 or 10 that has input codes; if none
                            // qualifies, assignInputController is not called.
                            if (overwriteDevice && hasXua) {
                                DeviceUtils.clearInputController(replacement, fragment.getActivity());

                                for (Device2 act_devices : replacement.getDevices()) {
                                    if ((act_devices.getData().getVersion() == 1 || act_devices.getData().getVersion() == 10) && (DeviceUtils.hasInputCodes(act_devices.getData()))) {
                                        DeviceUtils.assignInputController(replacement, act_devices);
                                        break;
                                    }
                                }
                            }
                            // Switch inputs are removed and rebuilt only when an HDMI switch was
                            // found and the device either controlled inputs or has category 24.
                            if (overwriteDevice || device.getCategory() == 24) {
                                if (foundHdmiSwitch) {
                                    DeviceUtils.removeSwitchInputs(replacement, fragment.getActivity());
                                    DeviceUtils.refreshSwitchInputs(replacement, fragment.getActivity());
                                }
                            }

                            // While the user is logged in, room accounts are reimported once per
                            // remaining activity, always for the fragment's room.
                            if (SocialAccounts.isLoggedIn(fragment.getActivity().getApplicationContext())) {
                                SocialAccountSetup social = new SocialAccountSetup(fragment.getActivity().getApplicationContext());
                                social.importRoomAccounts(ControlManager.instance.getRoomById(fragment.room.getControlId()));
                            }
                        }
                    }


                    // If the current activity was deleted, the first remaining activity is
                    // selected; otherwise the saved one is reselected. Exceptions from
                    // canSelectActivity are swallowed, so the persist and reload still run.
                    if (isCurrentActivityRemoved) {
                        try {
                            currentRoom.canSelectActivity(activityControls[0], 0);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            currentRoom.canSelectActivity(currentActivity, 0);
                        } catch (Exception ignore) {
                        }
                    }
                }

                // Persist and reload run whether or not any activity matched.
                DeviceUtils.persistChanges();
                fragment.arguments.putBoolean("refresh", true);
                fragment.reloadWithArgs(fragment.arguments);
            }
        }
    }
}

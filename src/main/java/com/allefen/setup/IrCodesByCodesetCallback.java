/*
 * Finishes IR setup once every code of the chosen codeset has arrived, by loading the codes into
 * the new device and wiring it into the room's activities. Type 2 first looks for an activity
 * whose getDevice(1) has category 1 or 10 and swaps that device for the new one. Otherwise a
 * usable category 18 device goes to standalone setup, and any other device is attached by its
 * type, after which other activities are adjusted, the setup may be imported into the backup
 * account, and an analytics event is sent. Navigation ends in the top-level activity, the control
 * pad or the delayed dialog. A failure logs and shows the no-codes dialog.
 */
package com.allefen.setup;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.backup.SocialAccountSetup;
import com.allefen.control.ActivityControl;
import com.allefen.control.Device2;
import com.allefen.control.IrCodesetManager;
import com.allefen.ir.model.IrCodeset;
import com.allefen.main.MainRemoteActivity;
import com.allefen.navigation.AppNavigator;
import com.allefen.social.SocialAccounts;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.Map;

/**
 * Receives all IR codes of the chosen codeset and adds the new device to the room's activities
 *
 */
class IrCodesByCodesetCallback extends AsyncCallback<Map<String, IrCodeset>> {
    final DeviceSetupFragment2 f;

    /**
     * The int is passed unchanged to the AsyncCallback superclass.
     */
    IrCodesByCodesetCallback(DeviceSetupFragment2 f1, int i) {
        super(i);
        f = f1;
    }

    @Override
    public void run() {
        // Progress is hidden before either outcome, and only while the fragment has an activity.
        if (f.getActivity() != null)
            ((MainRemoteActivity) f.getActivity()).setProgressVisible(false);

        if (!success) {
            Logger2.error(DeviceSetupFragment2.TAG, "unable to getAllIrCodesByCodesetid");
            f.showNoCodesDialog();
        } else {
            // finishControlOnlySetup2 runs before the codes are loaded into the device and before
            // its state changes to 1.
            f.finishControlOnlySetup2();

            // The codes are stored under the codeset ID chosen on the test pager.
            f.newDevice.loadCodesets(f.codesetId, result);
            f.newDevice.changeState(1);

            // Only the type 2 search sets this flag. When it is true, all other wiring is skipped
            // and the user is later sent to the top-level activity.
            boolean guide_setup_activity_found = false;
            if (f.deviceType == 2) {
                if (f.room.getActivities() != null) {
                    // Takes the first activity whose getDevice(1) has category 1 or 10, and
                    // remembers both that activity and its device on the fragment.
                    for (ActivityControl activity : f.room.getActivities()) {
                        Device2 tv = activity.getDevice(1);
                        if (tv != null
                                && (tv.getCategory() == 1 || tv.getCategory() == 10)) {
                            guide_setup_activity_found = true;
                            f.activityControl = activity;
                            f.tvDevice = tv;
                            break;
                        }
                    }
                }
                if (guide_setup_activity_found){
                    // With an AV device, the found device is removed along with its current input
                    // and the AV device is added with mode array {0}. Without one, the found
                    // device is removed with mode array {0}. In both cases the new device is then
                    // added with mode array {1}.
                    if (f.avDevice != null){
                        f.activityControl.removeDevice(f.tvDevice, f.activityControl.getInput(f.tvDevice), null);
                        f.activityControl.addDevice(f.avDevice, null, new Integer[]{0});
                    } else
                        f.activityControl.removeDevice(f.tvDevice, f.activityControl.getInput(f.tvDevice), new Integer[]{0});
                    f.activityControl.addDevice(f.newDevice, null, new Integer[]{1});
                }
                // The room is saved on every type 2 success, whether or not such an activity was
                // found.
                f.room.save();
            }

            if (guide_setup_activity_found) {
                Logger2.debug(DeviceSetupFragment2.TAG, " is guide setup and found tv activity");
            } else if (f.newDevice.getCategory() == 18 && DeviceUtils.canUseDevice(f.room, f.newDevice)) {
                f.setupStandaloneDevice(f.newDevice);
            } else {
                // For type 2, reached only when the search above found nothing. Each activity's
                // getDevice(1) decides what happens. Types 1 and 10 are removed (with null modes
                // if they have one mode, otherwise with {0}) and replaced by the new device in
                // mode 1. Types 2 and 20 hand their input and modes to the new device and are
                // detached. The first match ends the loop.
                if (f.deviceType == 2 && f.room.getActivities() != null) {
                    // attach the new device to the first activity with a matching device, else create one
                    for (ActivityControl activity : f.room.getActivities()) {
                        Device2 audio_device = activity.getDevice(1);

                        if (audio_device != null && (audio_device.getData().getDeviceType() == 1 || audio_device.getData().getDeviceType() == 10)) {
                            String current_input = activity.getInput(audio_device);
                            if (activity.getModes(audio_device).length == 1) {
                                activity.removeDevice(audio_device, current_input, null);
                                Logger2.debug(DeviceSetupFragment2.TAG, "\nupdate watch tv activity: " + activity.getName() +
                                        " with tv device: " + audio_device.getData().getName() + " with NULL modes");
                            } else {
                                activity.removeDevice(audio_device, current_input, new Integer[]{0});
                                Logger2.debug(DeviceSetupFragment2.TAG, "\nupdate watch tv activity: " + activity.getName() +
                                        " with audio device: " + audio_device.getData().getName() + " with ONLY audio mode");
                            }

                            activity.addDevice(f.newDevice, null, new Integer[]{1});
                            f.activityControl = activity;
                            break;
                        } else if (audio_device != null && (audio_device.getData().getDeviceType() == 2 || audio_device.getData().getDeviceType() == 20)) {
                            activity.addDevice(f.newDevice, activity.getInput(audio_device), activity.getModes(audio_device));
                            activity.detachDevice(audio_device);
                            f.activityControl = activity;
                            break;
                        }
                    }

                    // If no activity matched, DeviceUtils.getActivityFor supplies one for the
                    // device name, and the new device joins it with mode array {1}.
                    if (f.activityControl == null) {
                        f.activityControl = DeviceUtils.getActivityFor(f.room, f.deviceName);
                        f.activityControl.addDevice(f.newDevice, null, new Integer[]{1});
                    }
                } else {
                    // Reached for any type other than 2, or for type 2 when the room has no
                    // activity list. The activity for the device name is chosen first, and the new
                    // device's modes then depend on its type.
                    f.activityControl = DeviceUtils.getActivityFor(f.room, f.deviceName);

                    switch (f.deviceType) {
                        case 1:
                            // Type 1 gets modes 0 and 1.
                            f.activityControl.addDevice(f.newDevice, null, new Integer[]{0, 1});
                            break;
                        case 5:
                        case 13:
                        case 23:
                            // Becomes true when some activity holds a device of type 1, or of type
                            // 10 that is audio only; because && binds tighter than ||, the
                            // audio-only test applies to type 10 alone. The matching device is
                            // remembered as tvDevice.
                            boolean watch_tv_activity = false;

                            if (f.room.getActivities() != null) {
                                ActivityControl act[] = f.room.getActivities();
                                for (ActivityControl activityControl : act) {
                                        /*Finds an activity with an output*/
                                    for (Device2 aDevice : activityControl.getDevices()) {
                                        if (aDevice.getData().getDeviceType() == 1 ||
                                                aDevice.getData().getDeviceType() == 10 &&
                                                        DeviceUtils.isAudioOnly(aDevice.getData())) {
                                            f.tvDevice = aDevice;
                                            watch_tv_activity = true;
                                            break;
                                        }
                                    }
                                    if (watch_tv_activity) {
                                        break;
                                    }
                                }
                            }

                            // With such a device, each activity whose description differs from the
                            // chosen one has its getDevice(0) checked. Types 5, 23 and 18 are left
                            // alone. Any other device is removed entirely if it has one mode, and
                            // otherwise removed with mode array {1}.
                            if (watch_tv_activity) {
                                for (ActivityControl activityControl : f.room.getActivities()) {
                                    if (!activityControl.getDescription().equals(f.activityControl.getDescription())) {
                                        Device2 tv = activityControl.getDevice(0);
                                        if (tv != null) {
                                            if (tv.getData().getDeviceType() == 5 ||
                                                    tv.getData().getDeviceType() == 23 ||
                                                    tv.getData().getDeviceType() == 18)
                                                continue;
                                            if (activityControl.getModes(tv).length == 1) {
                                                activityControl.removeDevice(tv, null, null);
                                            } else {
                                                activityControl.removeDevice(tv, null, new Integer[]{1});
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Without such a device, the new device is added with mode array
                                // {0} to every activity whose description differs from the chosen
                                // one.
                                if (f.room != null && f.room.getActivities() != null)

                                    for (ActivityControl activityControl : f.room.getActivities()) {
                                        if (f.activityControl.getDescription().equals(activityControl.getDescription())) {
                                            Logger2.debug(DeviceSetupFragment2.TAG, "\nsame activity, continue...");
                                        } else {
                                            activityControl.addDevice(f.newDevice, null, new Integer[]{0});
                                        }
                                    }
                            }
                            // Whichever branch ran, the chosen activity gets the new device with
                            // modes 0 and 1.
                            f.activityControl.addDevice(f.newDevice, null, new Integer[]{0, 1});
                            break;
                        case 10:
                            // Type 10 gets modes 0 and 1 only when it is audio only, and otherwise
                            // mode 1 alone, as in the default case.
                            if (DeviceUtils.isAudioOnly(f.newDevice.getData())) {
                                f.activityControl.addDevice(f.newDevice, null, new Integer[]{0, 1});
                            } else {
                                f.activityControl.addDevice(f.newDevice, null, new Integer[]{1});
                            }
                            break;
                        default:
                            f.activityControl.addDevice(f.newDevice, null, new Integer[]{1});
                            break;
                    }

                    // && binds tighter here too, so type 10 takes this branch only when it is not
                    // audio only. In this branch, only type 13 adds the remembered tvDevice, with
                    // null modes. Types in the else branch get the AV device with mode {0} and
                    // then the TV device; the TV device gets mode {0} only when there is no AV
                    // device.
                    if (f.newDevice.getData().getDeviceType() == 5 ||
                            f.newDevice.getData().getDeviceType() == 23 ||
                            f.newDevice.getData().getDeviceType() == 13 ||
                            f.newDevice.getData().getDeviceType() == 18 ||
                            f.newDevice.getData().getDeviceType() == 1 ||
                            f.newDevice.getData().getDeviceType() == 10 &&
                                    !DeviceUtils.isAudioOnly(f.newDevice.getData())) {
                        if (f.newDevice.getData().getDeviceType() == 13 && f.tvDevice != null) {
                            Logger2.debug(DeviceSetupFragment2.TAG, "\nif tv is not null... add tv: " + f.tvDevice.getData().getName()
                                    + " to activity: " + f.activityControl.getName());
                            f.activityControl.addDevice(f.tvDevice, null, null);
                        }
                    } else {
                        if (f.avDevice != null) {
                            f.activityControl.addDevice(f.avDevice, null, new Integer[]{0});
                            if (f.tvDevice != null)
                                f.activityControl.addDevice(f.tvDevice, null, null);
                        } else if (f.tvDevice != null) {
                            f.activityControl.addDevice(f.tvDevice, null, new Integer[]{0});
                        }
                    }

                    /**Add the new device without modes to the other activities that have a suitable device*/
                    if (f.deviceType == 1 || f.deviceType == 10) {
                        // Activities are compared with the chosen one by description, not by
                        // reference, and null entries are skipped.
                        for (ActivityControl activity : f.room.getActivities()) {
                            if (activity == null) continue;
                            if (!activity.getDescription().equals(f.activityControl.getDescription())) {
                                Device2 peelDevice = activity.getDevice(1);
                                if (peelDevice != null && peelDevice.getData().getDeviceType() != 5 &&
                                        peelDevice.getData().getDeviceType() != 23 &&
                                        peelDevice.getData().getDeviceType() != 18)
                                    activity.addDevice(f.newDevice, null, null);
                            }
                        }
                    }

                }
                /**Import the new setup into the backup account when supported*/
                if (f.getActivity() != null && SocialAccounts.isSamsungSupported(f.getActivity().getApplicationContext())) {
                    // The importer gets the room, the chosen activity and the new device, with
                    // null as the second argument.
                    SocialAccountSetup samsungSA = new SocialAccountSetup(f.getActivity().getApplicationContext());
                    samsungSA.importDeviceAccount(f.room, null, f.activityControl, f.newDevice);
                }
                // Event 633 carries the new device's brand, category and codeset. The active flag
                // and brand ID are null when no brand was selected.
                new AnalyticsEvent().setEventId(633)
                        .setContextId(DeviceUtils.getContextId(f.getArgs()))
                        .setBrand(f.newDevice.getBrandName())
                        .setDeviceType(f.newDevice.getCategory())
                        .setActiveFlag(f.selectedBrand == null ? null : f.selectedBrand.getActiveFlag())
                        .setBrandId(f.selectedBrand != null ? f.selectedBrand.getId() : null)
                        .setHashedDeviceId(IrCodesetManager.getHashedDeviceId())
                        .setCodeset(String.valueOf(f.newDevice.getCodesetId()))
                        .setProtocol("IR")
                        .send();
            }

            // A found type 2 activity goes straight to the top-level activity, and the guide flow
            // opens the control pad. Every other case, including the standalone path, shows the
            // delayed dialog.
            if (guide_setup_activity_found)
                AppNavigator.startTopLevelActivityDefault();
            else if (f.jitGuideFlow)
                f.openControlPad();
            else {
                f.showDelayedDialog();
            }
        }
    }
}

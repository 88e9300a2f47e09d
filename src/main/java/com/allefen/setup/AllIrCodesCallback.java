/*
 * Last step of the Apple TV codeset fetch chain. On success it loads the fetched codes into the
 * fragment's device and sends "Unpair". It then resolves the target room and builds an activity
 * holding the new device plus any TV and set-top box already in that room. It may also schedule
 * that activity to start and import social accounts. Finally it either finishes the host activity,
 * opens ControlPadActivity, or shows a success dialog. All state is reached and written through
 * codesetCallback.fragment: its device, activity, arguments and usesBackToClazz. On failure it
 * only stops the progress indicator and logs.
 */
package com.allefen.setup;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.allefen.backup.SocialAccountSetup;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.ir.model.IrCodeset;
import com.allefen.social.SocialAccounts;
import com.allefen.ui.ControlPadActivity;
import com.allefen.ui.StringIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import com.allefen.util.CountryUtils;

import java.util.Map;

class AllIrCodesCallback extends AsyncCallback<Map<String, IrCodeset>> {

    /**
     * The CodesetsCallback that created this callback; it is used only as the path to the
     * AppleTvSetupFragment.
     */
    final CodesetsCallback codesetCallback;
    /**
     * The id whose codes were fetched; it is passed to loadCodesets and included in the failure
     * log.
     */
    final int codesetId;

    AllIrCodesCallback(final CodesetsCallback codesetCallback, final int codesetId) {
        // on the UI thread: it hides the loading dialog, shows the success dialog or starts the remote
        super(1);
        this.codesetCallback = codesetCallback;
        this.codesetId = codesetId;
    }

    @Override
    public void run() {
        // success, result and message are inherited from AsyncCallback; result maps String keys to
        // IrCodeset.
        if (success) {
            // The codes are loaded into the device before the Unpair command below is sent through
            // that same device.
            codesetCallback.fragment.device.loadCodesets(codesetId, result);
            DeviceUtils.hideLoadingDialog(codesetCallback.fragment.getActivity());

            RoomControl room = null;

            // send the unpair command
            codesetCallback.fragment.device.sendCommand("Unpair", DeviceUtils.getContextId(codesetCallback.fragment.getArgs()));

            // A missing "back_to_clazz" reads as "" and takes the else branch. Only when it names
            // DeviceTypeSelectionFragment is "room" read as a Parcelable RoomControl; otherwise
            // "room" is read as a String id and looked up. Both branches fall back to the current
            // room when the key is absent.
            if (codesetCallback.fragment.arguments.getString("back_to_clazz", "").equals(DeviceTypeSelectionFragment.class.getName()))
                room = codesetCallback.fragment.arguments.containsKey("room") ? (RoomControl) codesetCallback.fragment.arguments.getParcelable("room")
                        : ControlManager.instance.getCurrentRoom();
            else
                room = codesetCallback.fragment.arguments.containsKey("room") ? ControlManager.instance.getRoomById(codesetCallback.fragment.arguments.getString("room"))
                        : ControlManager.instance.getCurrentRoom();

            // If no room resolves, the activity, TV/set-top linking, activity start and social
            // import are all skipped, but the navigation step below still runs.
            if (room != null) {
                // save room settings
                DeviceUtils.updateRoom(codesetCallback.fragment.getActivity(), room);
                // create an activity and add the device to the activity
                codesetCallback.fragment.activity = DeviceUtils.getActivityFor(room, DeviceUtils.getDeviceTypeName(codesetCallback.fragment.getActivity(), codesetCallback.fragment.deviceType));

                // The Integer array differs by role. The new device gets {1}, and the first of TV
                // or set-top box found gets {0}. A set-top box added alongside a TV gets null.
                codesetCallback.fragment.activity.addDevice(codesetCallback.fragment.device, null, new Integer[] { 1 });

                Device2 tv = null;
                Device2 settop = null;
                // Each match overwrites the previous one, so with two devices of type 5, 13 or 23
                // only the one visited last is kept as tv; the same holds for types 1 and 10.
                for (Device2 d : ControlManager.getRoomDevices(room)) {
                    if (d.getData().getDeviceType() == 5 || d.getData().getDeviceType() == 13 || d.getData().getDeviceType() == 23) {
                        tv = d;
                    } else if (d.getData().getDeviceType() == 1 || d.getData().getDeviceType() == 10) {
                        settop = d;
                    }
                }

                // Example: room has a TV and a set-top box, so the TV gets {0} and the box null.
                // Room has only a box, so the box gets {0}.
                if (tv != null) {
                    // add the detected tv
                    codesetCallback.fragment.activity.addDevice(tv, null, new Integer[] { 0 });
                    if (settop != null) {
                        // add the detected stb
                        codesetCallback.fragment.activity.addDevice(settop, null, null);
                    }
                } else if (settop != null) {
                    // add the detected stb
                    codesetCallback.fragment.activity.addDevice(settop, null, new Integer[] { 0 });
                }

                // The progress indicator is cleared here only when a room was resolved.
                codesetCallback.fragment.getActivity().setProgressBarIndeterminateVisibility(false);

                // if the matched room is also the current room, start the activity
                RoomControl currentRoom = ControlManager.instance.getCurrentRoom();

                if (currentRoom != null && room.getRoomData().getId().equals(currentRoom.getRoomData().getId())) {
                    // The start is posted when the country is restricted, or when the device type
                    // is none of 1, 10, 5 or 23. Example: type 13 is always posted; type 5 is
                    // posted only in a restricted country.
                    if (CountryUtils.isRestrictedCountry()
                            || (codesetCallback.fragment.deviceType != 1
                            && codesetCallback.fragment.deviceType != 10
                            && codesetCallback.fragment.deviceType != 5
                            && codesetCallback.fragment.deviceType != 23)) {
                        // StartActivityRunnable runs off the UI thread and reads fragment.activity
                        // when it executes, not when it is posted.
                        ThreadManager.postNonUi(AppleTvSetupFragment.TAG, "start activity " + codesetCallback.fragment.activity.getActivityData().getId(), new StartActivityRunnable(this, currentRoom));
                    }
                }

                if (SocialAccounts.isSamsungSupported(codesetCallback.fragment.getActivity().getApplicationContext())) {
                    SocialAccountSetup setup = new SocialAccountSetup(codesetCallback.fragment.getActivity());
                    // "providername" defaults to null when the argument is absent.
                    setup.importDeviceAccount(room, codesetCallback.fragment.arguments.getString("providername", null), codesetCallback.fragment.activity, codesetCallback.fragment.device);
                }
            }

            String parentClazz = codesetCallback.fragment.arguments.getString("parentClazz");
            // A missing parentClazz, or one equal to DeviceSetupActivity, keeps the user in setup
            // flow. Any other parent finishes the host activity instead.
            if (parentClazz != null && !parentClazz.equals(DeviceSetupActivity.class.getName())) {
                codesetCallback.fragment.getActivity().finish();
            } else {
                // From now on AppleTvSetupFragment.getFragmentTag returns backToClazz (when
                // non-null) instead of the default tag.
                codesetCallback.fragment.usesBackToClazz = true;

                // JIT guide flow: the "custom_remote_widget_shown" flag is removed, then
                // ControlPadActivity replaces the whole task because of NEW_TASK|CLEAR_TASK.
                if (codesetCallback.fragment.arguments.getBoolean("jit_guide_setup_flow", false)) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(codesetCallback.fragment.getActivity());
                    prefs.edit().remove("custom_remote_widget_shown").apply();

                    Intent intent = new Intent(codesetCallback.fragment.getActivity(), ControlPadActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    codesetCallback.fragment.startActivity(intent);
                } else {
                    // The dialog cannot be cancelled by back or outside touch; only OK closes it,
                    // through BackPressedClickListener, which calls onBackPressed. The message is
                    // formatted with the fixed text "Apple TV".
                    AlertDialog alertDialog = new AlertDialog.Builder(codesetCallback.fragment.getActivity())
                            .setTitle(StringIds.label_success)
                            .setMessage(codesetCallback.fragment.getString(StringIds.label_device_setup_success, "Apple TV"))
                            .setPositiveButton(StringIds.okay, new BackPressedClickListener(this))
                            .setCancelable(false)
                            .create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                }
            }
        } else {
            codesetCallback.fragment.getActivity().setProgressBarIndeterminateVisibility(false);
            // The log carries the codeset id, the callback message and the raw result.
            Logger2.error(AppleTvSetupFragment.TAG, "getAllIrCodesByCodesetid: codesetid: " + codesetId + " failed!\n" + message + "\n" + result);
        }
    }

}

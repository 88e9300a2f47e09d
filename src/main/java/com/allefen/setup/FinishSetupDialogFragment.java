package com.allefen.setup;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.LearningDevice;
import com.allefen.control.RoomControl;
import com.allefen.backup.SocialAccountSetup;
import com.allefen.data.ContentRoom;
import com.allefen.navigation.BaseFragment;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.social.SocialAccounts;
import com.allefen.ui.SettingsFlags;
import com.allefen.ui.StringIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;

/**
 * Progress dialog that finishes up the setup steps.
 */
public class FinishSetupDialogFragment extends BaseFragment {

    final static private String TAG = FinishSetupDialogFragment.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-cancelable here and on the dialog, so Back cannot abort the sync-and-finish work
        // partway.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity(), SettingsFlags.DialogTheme);
        dialog.setMessage(getString(StringIds.please_wait));
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);

        // The default room name must be in args before the background work reads it to create a
        // new room.
        if (!args.containsKey("room_name"))
            args.putString("room_name", getString(StringIds.my_room));

        // The cloud sync runs off the UI thread, and finishDeviceSetup is reached through the sync
        // callback.
        ThreadManager.postNonUi(TAG, "finishControlOnlySetup", new FetchSetupRunnable(this));
        return dialog;
    }

    /**
     * Completes the room setup and moves on to the next screen.
     */
    public void finishDeviceSetup() {

        // When a room argument is present, nothing is created or registered; it is passed straight
        // to the next step.
        RoomControl room = (RoomControl) args.getParcelable("room");

        if (room == null) {
            // get a new intid for this room
            ContentRoom[] prevRooms = ContentRoomManager.getUser().getRooms();
            // The new intid is one above the highest saved one. Saved intids 1, 4 and 2 give 5,
            // and no saved rooms give 1.
            int nextIntId = 1;
            if (prevRooms != null) {
                for (ContentRoom r : prevRooms) {
                    nextIntId = (r.getIntid() >= nextIntId) ? r.getIntid() + 1 : nextIntId;
                }
            }


            // A jit_init_room is reused as it is. Only a brand-new room gets the computed intid
            // and a learning device activity.
            RoomControl initRoom = (args.containsKey("jit_init_room")) ? (RoomControl) args.getParcelable("jit_init_room") : null;
            room = (initRoom != null) ? initRoom : new RoomControl(args.getString("room_name"));
            if (initRoom == null) {
                room.getRoomData().setPosition(nextIntId);
                room.setFruit(LearningDevice.create(0, null));
            } else {
                // rename the activity if it still has the default room name
                if (room.getActivities() != null && room.getActivities().length == 1) {
                    // The rename applies only when all of these hold: the room has one activity,
                    // that activity holds one device, its name still equals the default room name
                    // (ignoring case), and the device category is 1 or 10.
                    ActivityControl activity = room.getActivities()[0];
                    Device2 device = activity.getDevice(1);
                    if (device != null && activity.getDevices().length == 1 && activity.getName().equalsIgnoreCase(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.my_room))) {
                        if (device.getCategory() == 1 || device.getCategory() == 10) {
                            activity.setName(DeviceUtils.getDeviceTypeName(Settings2.get(AppSettings.APP_CONTEXT), device.getCategory()));
                        }
                    }
                }

                // check whether the passed jit_room is already known to ControlManager
                RoomControl currentRoom = ControlManager.instance.getRoomById(room.getRoomData().getId());
                // if not in ControlManager, add it now
                if (currentRoom == null) {
                    // Registered only if ControlManager doesn't already know the id. It becomes
                    // the current room either way.
                    ControlManager.instance.addRoom(room, DeviceUtils.getContextId(getArgs()));
                }
                ControlManager.instance.setCurrentRoom(room);

                // also made sure that we have a corresponding room in ContentRoomManager
                if (ControlManager.getRoomDevices(room).isEmpty()) {
                    // A matching ContentRoom is created, made current and saved only while the
                    // room has no devices.
                    ContentRoom contentRoom = new ContentRoom(room.getRoomData().getId(), room.getRoomData().getName(), null, room.getRoomData().getPosition(), room.getRoomData().getId());
                    ContentRoomManager.getUser().addRoom(contentRoom);
                    ContentRoomManager.setCurrentRoom(contentRoom.getId(), false, true, null);
                    ContentRoomManager.getUser().save();
                }
                // perform a social account sync as part of assigning new device into the room
                if (SocialAccounts.isSamsungSupported(this.getActivity().getApplicationContext())) {
                    SocialAccountSetup socialAccountSetup = new SocialAccountSetup(this.getActivity().getApplicationContext());
                    // With exactly one room, only the default enabled flag is set. Otherwise the
                    // room's accounts are synced.
                    if (ControlManager.instance.getRooms().size() == 1) {
                        // if it's the first room, set the default value only
                        socialAccountSetup.setAccountEnabled(true, null, null);
                    } else {
                        // this device assigned to a room, sync up the room
                        socialAccountSetup.syncRoomAccount(room, null, null);
                    }
                }
            }
        }
        // dismiss the dialog and continue on the main thread
        ThreadManager.postMain(TAG, "finish device setup", new SetupDoneRunnable(this, room));
    }
}

package com.allefen.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.allefen.control.ActivityControl;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;

import java.util.ArrayList;

/**
 * This is a common dialog for changing volume control, to be shared between setup and troubleshooting. Given a list of rooms to consider,
 * and a target device, it lets the user pick the device for the role.
 * 
 */
public class RoomChangeDialog {

    /**
     * Used as the tag when posting the dialog task to the main thread.
     */
    private static final String TAG = RoomChangeDialog.class.getName();

    /**
     * Target room
     */
    private Device2 room;

    /**
     * The target device
     */
    private Device2 device;

    /**
     * The name of the current device
     */
    String deviceName;

    /**
     * Drive the UI in troubleshooting mode
     */
    boolean troubleshooting;

    /**
     * The return arguments
     */
    Bundle args;

    /**
     * Used to look up the message string and handed on to the adapter.
     */
    Context context;

    /**
     * Only handed on to the adapter.
     */
    ActivityControl controlSession;

    /**
     * Selectable options
     */
    ArrayList<Device2> rooms;

    /**
     * Holds our dialog
     */
    AlertDialog dialog;

    /**
     * The parent's callback
     */
    AsyncCallback callback;

    /**
     * True if we're going to automatically cancel on dismiss
     */
    boolean cancelOnDismiss = true;

    /**
     * @param rooms all rooms we wish to consider
     * @param device the target device desired for the role
     * @param troubleshooting true if we're drive our UI in troubleshooting mode
     * @param args the return args
     * @param dialog an existing dialog to reuse, or null
     */
    public RoomChangeDialog(final Context context, final ActivityControl controlSession, final ArrayList<Device2> rooms,
            final Device2 device, final String deviceName, final boolean troubleshooting, final Bundle args, final AlertDialog dialog, final AsyncCallback callback) {

        // References are kept as given, not copied; showDialog later adds the device to this same
        // rooms list.
        this.rooms = rooms;
        this.device = device;
        this.deviceName = deviceName;
        this.troubleshooting = troubleshooting;
        this.args = args;
        this.context = context;
        this.controlSession = controlSession;
        this.dialog = dialog;
        this.callback = callback;

    }

    /**
     * Invoke the dismiss callback
     */
    AsyncCallback dismissCallback = new RoomChangeCallback(this);

    /**
     * @param roomControl optional roomControl for setting a new activity
     */
    public void showDialog(final RoomControl roomControl) {

        // options and roomControl are fixed here, but the task reads rooms, args, dialog and
        // deviceName from this object only when it runs.
        final ArrayList<DeviceSetupStep> options = new ArrayList<DeviceSetupStep>();

        // add option to add device
        if (device == null) {
            // With no device, the only way to fill the role is to add one.
            options.add(DeviceSetupStep.ADD_DEVICE);
        } else {
            // A known device becomes a selectable entry in the caller's rooms list, and no add
            // option is offered.
            rooms.add(device);
        }

        // add option to scan for IR or learn IR
        if (troubleshooting) {
            // args is read here only in troubleshooting mode and must then be non-null.
            final String codeSetList = args.getString("codesetlist");

            if (!TextUtils.isEmpty(codeSetList)) {
                // Scanning is offered only when the code set list is present and not empty.
                options.add(DeviceSetupStep.TEST_IR);
            }

            if (args.getBoolean("canLearn", false)) {
                // Learning is offered only when canLearn is set; a missing key counts as false.
                options.add(DeviceSetupStep.LEARN_IR);
            }
        }

        // post a Task to the UI thread to draw the dialog
        ThreadManager.postMain(TAG, "", new RoomChangeDialogTask(this, options, roomControl));
    }

    /**
     * Dismiss the dialog, generally after setting the volume control
     */
    public void dismissDialog() {

        // Only a showing dialog is dismissed and dropped; one that is not showing stays in dialog,
        // so the next task reuses it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * The target device for the role; showDialog lists it as the last option, so it leaves its
     * place among the given devices.
     */
    public void setDevice(final Device2 device) {
        rooms.remove(device);
        this.device = device;
    }

    /**
     * Set the desired room
     * @param room
     */
    public void setRoom(final Device2 room) {
        this.room = room;
    }

    /**
     * Get a target room (there can only be 1!)
     */
    public Device2 getRoom() {
        // Null until setRoom is called.
        return room;
    }

}

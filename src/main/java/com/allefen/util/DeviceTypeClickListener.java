/*
 * Starts device setup for the device type picked in VolumeControlDialogTask's dialog. It closes
 * the open dialogs, then launches DeviceSetupActivity with the setup options packed in a Bundle
 * stored under the "bundle" extra.
 */
package com.allefen.util;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ControlManager;
import com.allefen.navigation.AppNavigator;
import com.allefen.setup.DeviceSetupActivity;
import com.allefen.ui.ControlPadFragment;

import java.util.List;

/**
 * opens the device setup for the picked device type
 */
class DeviceTypeClickListener implements AdapterView.OnItemClickListener {
    final VolumeControlDialogTask parentTask;
    final List deviceTypes;

    DeviceTypeClickListener(final VolumeControlDialogTask parentTask, final List deviceTypes) {
        this.parentTask = parentTask;
        this.deviceTypes = deviceTypes;
    }
    @Override
    public void onItemClick(final AdapterView<?> a, final View view, final int position, final long id) {

        RemoteLayoutBuilder.dismissDialogs();

        Bundle args = new Bundle();
        // The picked id is read by position from the list passed in, matching DeviceTypeAdapter's
        // rows.
        args.putInt("device_type", (Integer)deviceTypes.get(position));
        // Requires a current room, whose id tells setup which room gets the device.
        args.putString("room", ControlManager.instance.getCurrentRoom().getRoomData().getId());
        args.putString("back_to_clazz", RemoteLayoutBuilder.logTag);
        args.putBoolean("from_audio_setup", true);
        args.putString("activity_id", parentTask.activityId);
        args.putBoolean("isAddDevice", true);
        args.putString("parentClazz", ControlPadFragment.class.getName());
        args.putInt("insightcontext", 151);
        LiveLibrary liveLibrary = ContentRoomManager.getCurrentLibrary();
        // The set-top box name is added only when the current room has a live library.
        if (liveLibrary != null) {
            args.putString("stbName", liveLibrary.getName());
        }

        // The intent targets the current activity but is started through the task's context.
        Intent intent = new Intent(AppNavigator.currentActivity, DeviceSetupActivity.class);
        intent.putExtra("bundle", args);
        parentTask.context.startActivity(intent);
    }
}

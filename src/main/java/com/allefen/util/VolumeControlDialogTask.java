/*
 * Shows the device-type dialog only while a current activity exists and is not finishing. The
 * dialog is built once, stored in RemoteLayoutBuilder.primaryDialog and reused by later runs until
 * something else clears that field. DeviceTypeAdapter renders the type ids, and
 * DeviceTypeClickListener starts setup with this task's activityId.
 */
package com.allefen.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.allefen.navigation.AppNavigator;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

import java.util.ArrayList;
import java.util.List;

/**
 * runnable that builds and shows the dialog for picking the device type of the volume controller
 */
final class VolumeControlDialogTask implements Runnable {

    final Context context;
    final String activityId;

    VolumeControlDialogTask(final Context context, final String activityId) {
        this.context = context;
        this.activityId = activityId;
    }

    @Override
    public void run() {

        if (AppNavigator.currentActivity != null && !AppNavigator.currentActivity.isFinishing()) {

            // A cached dialog keeps the adapter and listener of the task that built it, so a later
            // task's context and activityId do not reach it.
            if (RemoteLayoutBuilder.primaryDialog == null) {
                final LayoutInflater layoutInflater = LayoutInflater.from(AppNavigator.currentActivity);

                final View devicesList = layoutInflater.inflate(LayoutResources.control_change_room, null);
                final ListView lv = (ListView) devicesList.findViewById(ViewIds.activities_lv);

                // The three type ids are shown in this order. One list serves as the adapter
                // items, the label source and the click listener's lookup.
                final List<Integer> list = new ArrayList<Integer>();
                list.add(5);
                list.add(13);
                list.add(23);

                final ArrayAdapter<Integer> adapter = new DeviceTypeAdapter(this, context,
                        LayoutResources.settings_adddevice_activity_item, list,
                        layoutInflater,
                        list);

                lv.setAdapter(adapter);

                RemoteLayoutBuilder.primaryDialog = new AlertDialog.Builder(AppNavigator.currentActivity)
                        .setView(devicesList)
                        .setTitle(StringIds.button_volume_controller)
                        .setMessage(context.getString(StringIds.vol_control_dialog_msg, ""))
                        .create();

                lv.setOnItemClickListener(new DeviceTypeClickListener(this, list));
            }

            // Checking isShowing keeps the cached dialog from being shown twice.
            if (!RemoteLayoutBuilder.primaryDialog.isShowing()) {
                DialogUtils.showDialog(RemoteLayoutBuilder.primaryDialog);
            }
        }
    }

}

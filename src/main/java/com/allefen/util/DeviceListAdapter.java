/*
 * Renders the audio device rows for VolumeDeviceDialogTask's dialog. Each row shows the device
 * brand and its type name and carries the Device2 as its tag, which DeviceAudioClickListener reads
 * when the row is picked.
 */
package com.allefen.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allefen.control.Device2;
import com.allefen.navigation.AppNavigator;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ViewIds;

import java.util.List;

/**
 * devices list adapter
 */
class DeviceListAdapter extends ArrayAdapter<Device2> {
    final VolumeDeviceDialogTask parentTask;
    final LayoutInflater inflater;

    DeviceListAdapter(final VolumeDeviceDialogTask parentTask, final Context context, final int resource, final List objects, final LayoutInflater inflater) {
        super(context, resource, objects);
        this.parentTask = parentTask;
        this.inflater = inflater;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and only their text and tag are replaced.
        View row = convertView;
        if (row == null) {
            row = inflater.inflate(LayoutResources.settings_adddevice_activity_item, null);
        }
        final TextView nameText = (TextView) row.findViewById(ViewIds.settings_activity_tv);

        // The device comes from the task's deviceList, not from getItem. VolumeDeviceDialogTask
        // passes that same list as the adapter's objects, so positions line up.
        final Device2 valid_device = (Device2) parentTask.deviceList.get(position);
        nameText.setText(valid_device.getData().getBrand() + " " + DeviceUtils.getDeviceTypeName(AppNavigator.currentActivity, valid_device.getData().getVersion()));
        row.setTag(valid_device);
        return row;
    }
}

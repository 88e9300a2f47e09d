/*
 * Lists device type ids for VolumeControlDialogTask's dialog, showing each id as its type name
 * from DeviceUtils.
 */
package com.allefen.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allefen.ui.LayoutResources;
import com.allefen.ui.ViewIds;

import java.util.List;

/**
 * device types list adapter
 */
class DeviceTypeAdapter extends ArrayAdapter<Integer> {

    final VolumeControlDialogTask parentTask;
    final LayoutInflater inflater;
    final List deviceTypes;

    DeviceTypeAdapter(final VolumeControlDialogTask parentTask, final Context context, final int resource, final List objects, final LayoutInflater inflater, final List deviceTypes) {
        super(context, resource, objects);
        this.parentTask = parentTask;
        this.inflater = inflater;
        this.deviceTypes = deviceTypes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        View row = inflater.inflate(LayoutResources.settings_adddevice_activity_item, null);
        TextView nameText = (TextView) row.findViewById(ViewIds.settings_activity_tv);
        // Labels come from deviceTypes rather than getItem. The task passes one list as both
        // objects and deviceTypes, so the row at position 0 shows the first id.
        nameText.setText(DeviceUtils.getDeviceTypeName(parentTask.context, (Integer) deviceTypes.get(position)));
        return row;
    }
}

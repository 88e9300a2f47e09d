/*
 * Builds the list of device types that can still be added to a room, split into headed groups, and
 * attaches a click listener that gets the row-ordered id list. The arguments decide the starting
 * set: onlySoundDevice, onlyInputDevice, or the full set, where hide_tv can drop the first group.
 * Types whose kind the room already has are then removed. The list is built in
 * onViewStateRestored, and onSaveInstanceState stores the arguments so a recreated fragment
 * rebuilds the same list.
 */
package com.allefen.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.data.ContentRoom;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.util.DeviceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents the device type selection view.
 */
public class DeviceTypeFragment extends BaseFragment2 {

    ListView deviceList;

    ContentRoom room;

    /**
     * Read from the hide_tv argument in onCreateView; only the full set uses it, to leave out
     * types 1, 2 and 10 together with their group header.
     */
    private boolean hideTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutResources.fragment_device_type, container, false);
        deviceList = (ListView) v.findViewById(ViewIds.deviceslist);
        hideTv = arguments.getBoolean("hide_tv", false);
        return v;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Navigation to this view's action bar state runs before the list is built, and it still
        // runs when the early return below skips the list.
        refresh();

        // retrieve parameters
        if (savedInstanceState != null)
            arguments.putAll(savedInstanceState);

        room = arguments.getParcelable("room") != null ? (ContentRoom) arguments
                .getParcelable("room") : ContentRoomManager.getCurrentRoom();

        // With no room, or a room whose activities are null, no adapter or click listener is
        // attached.
        if (room == null || ControlManager.instance.getRoomById(room.getControlId()).getActivities() == null)
            return;

        // Both maps are keyed by type id, and insertion order fixes the row order. Every key put
        // in the label map also gets a group code, which the header loop unboxes.
        Map<Integer, String> deviceTypeLabel = new LinkedHashMap<>(10);
        Map<Integer, Integer> deviceTypeGroup = new LinkedHashMap<>();
        // onlySoundDevice is checked first, so when both flags are set the sound set wins.
        if (arguments.getBoolean("onlySoundDevice")) {
            deviceTypeLabel.put(13, getString(StringIds.DeviceType13));
            deviceTypeLabel.put(5, getString(StringIds.DeviceType5));
            deviceTypeLabel.put(23, getString(StringIds.DeviceType23));

            deviceTypeGroup.put(13, 200);
            deviceTypeGroup.put(5, 200);
            deviceTypeGroup.put(23, 200);

        } else if (arguments.getBoolean("onlyInputDevice")) {
            deviceTypeLabel.put(13, getString(StringIds.DeviceType13));
            deviceTypeLabel.put(5, getString(StringIds.DeviceType5));
            deviceTypeLabel.put(23, getString(StringIds.DeviceType23));
            deviceTypeGroup.put(13, 200);
            deviceTypeGroup.put(5, 200);
            deviceTypeGroup.put(23, 200);
            deviceTypeGroup.put(24, 500);
            deviceTypeLabel.put(24, getString(StringIds.DeviceType24));
        } else {
            if (!hideTv) {
                deviceTypeLabel.put(1, getString(StringIds.DeviceType1));
                deviceTypeLabel.put(2, getString(StringIds.DeviceType2));
                deviceTypeLabel.put(10, getString(StringIds.DeviceType10));

                deviceTypeGroup.put(1, 100);
                deviceTypeGroup.put(2, 100);
                deviceTypeGroup.put(10, 100);
            }

            deviceTypeLabel.put(13, getString(StringIds.DeviceType13));
            deviceTypeLabel.put(5, getString(StringIds.DeviceType5));
            deviceTypeLabel.put(23, getString(StringIds.DeviceType23));

            deviceTypeGroup.put(13, 200);
            deviceTypeGroup.put(5, 200);
            deviceTypeGroup.put(23, 200);

            deviceTypeLabel.put(3, getString(StringIds.DeviceType3));
            deviceTypeLabel.put(4, getString(StringIds.DeviceType4));

            deviceTypeGroup.put(3, 400);
            deviceTypeGroup.put(4, 400);

            deviceTypeLabel.put(6, getString(StringIds.DeviceType6));
            deviceTypeGroup.put(6, 300);
            deviceTypeLabel.put(18, getString(StringIds.DeviceType18));
            deviceTypeGroup.put(18, 500);
            deviceTypeGroup.put(24, 500);
            deviceTypeLabel.put(24, getString(StringIds.DeviceType24));
            // Type 25, in group 600, is offered only when the room has no custom remote and this
            // device's info is supported.
            if  (!DeviceUtils.hasCustomRemote(ControlManager.instance.getRoomById(room.getControlId())) &&  DeviceUtils.isSupported(DeviceUtils.getDeviceInfo())) {
                deviceTypeGroup.put(25, 600);
                deviceTypeLabel.put(25, getString(StringIds.DeviceType25));
            }
        }

        // remove devices added to the room already
        for (Device2 d : ControlManager.getRoomDevices(ControlManager.instance.getRoomById(room.getControlId()))) {
            // Types sharing a case are removed together; for example, a room device of version 13
            // removes 5, 13 and 23. Removing a key that was never added, such as 20, does nothing.
            switch (d.getData().getVersion()) {
                case 1:
                case 10:
                    deviceTypeLabel.remove(Integer.valueOf(1));
                    deviceTypeLabel.remove(Integer.valueOf(10));
                    break;
                case 2:
                case 20:
                    deviceTypeLabel.remove(Integer.valueOf(2));
                    deviceTypeLabel.remove(Integer.valueOf(20));
                    break;
                case 5:
                case 13:
                case 23:
                    deviceTypeLabel.remove(Integer.valueOf(23));
                    deviceTypeLabel.remove(Integer.valueOf(5));
                    deviceTypeLabel.remove(Integer.valueOf(13));
                    break;
                case 6:
                case 18:
                    // Versions 6 and 18 skip removal, so those types stay offered even when the
                    // room already has one.
                    continue;
                default:
                    deviceTypeLabel.remove(Integer.valueOf(d.getData().getVersion()));
                    break;
            }
        }


        DeviceTypeAdapter adapter = new DeviceTypeAdapter(getActivity(), LayoutResources.device_row);
        // ids gets one entry per adapter row, headers included, so a clicked row position indexes
        // it directly; header rows store their group code.
        ArrayList<Integer> ids = new ArrayList<Integer>(deviceTypeLabel.size());
        // prevValue starts at 0, which no group uses, so the first entry always starts a group.
        int prevValue = 0;
        String label = "";
        int order = 0;
        // a header row precedes the first device type of each group
        for (Map.Entry<Integer, String> e : deviceTypeLabel.entrySet()) {
            if (prevValue != deviceTypeGroup.get(e.getKey())) {
                prevValue = deviceTypeGroup.get(e.getKey());
                switch (deviceTypeGroup.get(e.getKey())) {
                    case 100:
                        label = getString(StringIds.device_group_1);
                        break;
                    case 200:
                        label = getString(StringIds.device_group_2);
                        break;
                    case 300:
                        label = getString(StringIds.device_group_3);
                        break;
                    case 400:
                        label = getString(StringIds.device_group_4);
                        break;
                    case 500:
                        label = getString(StringIds.device_group_5);
                        break;
                    // Group 600 gets no header: the empty label skips addHeader, but its type is
                    // still added as a row.
                    case 600:
                        label = "";
                        break;
                    default:
                        break;
                }
                if (!label.isEmpty()) {
                    adapter.addHeader(deviceTypeGroup.get(e.getKey()), order, label);
                    ids.add(deviceTypeGroup.get(e.getKey()));
                    order++;
                }
            }
            // Example with the full set, an empty room, hideTv false and type 25 allowed. Rows are
            // header 100, 1, 2, 10, header 200, 13, 5, 23, header 400, 3, 4, header 300, 6, header
            // 500, 18, 24, then 25 with no header. ids holds 100, 1, 2, 10, 200, 13, 5, 23, 400,
            // 3, 4, 300, 6, 500, 18, 24, 25.
            adapter.addItem(e.getKey(), order, e.getValue());
            ids.add(e.getKey());
            order++;
        }

        deviceList.setAdapter(adapter);

        deviceList.setOnItemClickListener(new DeviceTypeClickListener(this, ids));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The arguments are saved whole so onViewStateRestored can merge them back.
        outState.putAll(arguments);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void refresh() {
        // navigate to this new view
        if (pendingRequest == null)
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden,
                    getString(StringIds.label_select_device_type), null);
        navigate(pendingRequest);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}

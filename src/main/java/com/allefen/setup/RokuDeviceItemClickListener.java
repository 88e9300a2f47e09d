package com.allefen.setup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.allefen.control.Device2;
import com.allefen.util.DeviceUtils;

class RokuDeviceItemClickListener implements AdapterView.OnItemClickListener {
	final RokuSetupFragment fragment;
	final Device2[] devices;
	final Button addButton;
	final ListView listView;

	RokuDeviceItemClickListener(RokuSetupFragment setupFragment, Device2[] foundDevices, Button button, ListView list) {
		fragment = setupFragment;
        devices = foundDevices;
		addButton = button;
		listView = list;
	}

	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // The index is stored even for an already-added row. This listener only enables the button
        // and never disables it.
        fragment.selectedIndex = index;
        
        if(fragment.selectedIndex >= 0 && fragment.selectedIndex < devices.length && !DeviceUtils.isDeviceAdded(devices[fragment.selectedIndex].getAddress(), fragment.arguments)) {
        	addButton.setEnabled(true);
        	// Redraws the rows so the check icon moves to the new selection.
        	if (listView.getAdapter() != null)
        		((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();        	
        }
	}
}

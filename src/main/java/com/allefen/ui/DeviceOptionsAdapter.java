/*
 * Backs a dialog list whose rows are one radio row per device, followed by one row per setup
 * option. The device and option lists and the selected index are static, so every instance shares
 * them, and RadioClickListener and OptionClickListener read them directly. getView builds or
 * reuses rows through an OptionViewHolder stored as the view tag, and the listeners read the row
 * position back from that tag. getSelectedDevice reports the radio choice to the caller.
 */
package com.allefen.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allefen.control.ActivityControl;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceSetupStep;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.ArrayList;

public class DeviceOptionsAdapter extends ArrayAdapter<Object> {
	final Context context;
	final LayoutInflater inflater;
	private static final String TAG = DeviceOptionsAdapter.class.getName();
	/**
	 * Static, so each new adapter replaces the lists seen by all instances and by both click
	 * listeners.
	 */
	static ArrayList<Device2> devices = null;
	static ArrayList<DeviceSetupStep> options = null;
	/**
	 * -1 means nothing is chosen; the value outlives any one adapter, so when the constructor
	 * finds no match the previous value stays.
	 */
	static int selectedIndex = -1;
	/**
	 * Button of the currently checked row, kept so RadioClickListener can uncheck it when another
	 * row is tapped.
	 */
	RadioButton selectedButton = null;
	ActivityControl hub;
	AsyncCallback callback;
	Bundle args;
	RoomControl room;

	public DeviceOptionsAdapter(Context context, ActivityControl hub, int resource, ArrayList<Device2> devices, ArrayList<DeviceSetupStep> options, Bundle args, Device2 currentDevice,
			RoomControl room, AsyncCallback callback) {
		super(context, resource);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		DeviceOptionsAdapter.devices = devices;
		DeviceOptionsAdapter.options = options;
		this.hub = hub;
		this.callback = callback;
		this.args = args;
		this.room = room;
		
		// Preselects the first device whose id equals the current device's id, ignoring case.
		if (currentDevice != null) {
			for (int index = 0; index < devices.size(); index++) {
				Device2 device = devices.get(index);
				if (device.getDeviceId().equalsIgnoreCase(currentDevice.getDeviceId())) {
					DeviceOptionsAdapter.selectedIndex = index;
					break;
				}
			}
		}
	}

	
	View.OnClickListener radioClickListener = new RadioClickListener(this);

	View.OnClickListener optionClickListener = new OptionClickListener(this);

	@Override
	public int getItemViewType(int position) {
		// Positions 0 to devices-1 are type 0, the next options.size() positions are type 1, and
		// anything else is -1. With 3 devices and 2 options, position 2 gives 0, position 4 gives
		// 1 (4 >= 3 and 4 < 5), and position 5 gives -1.
		int count = (devices == null ? 0 : devices.size());
		int itemType = -1;

		if (position > -1 && position < count) {
			itemType = 0;
		} else {
			count += (options == null ? 0 : options.size());
			if (position >= count - (options == null ? 0 : options.size()) && position < count) {
				itemType = 1;
			}
		}

		return itemType;
	}
	
	/**
	 * Maps a setup step to its localized row text; steps without a case get an empty string.
	 */
	public String optionLabel(DeviceSetupStep option) {
		String label = "";
		
		switch (option) {
			case ADD_DEVICE:
				label = context.getString(StringIds.vol_dialog_options_add_sound_device);
				break;
	
			case TEST_IR:
				label = context.getString(StringIds.vol_dialog_options_test_ir);
				break;
				
			case LEARN_IR:
				label = context.getString(StringIds.vol_dialog_options_learn_ir);
				break;
				
			default:
				break;
				
		}
			
		return label;
	}

	@Override
	public int getViewTypeCount() {
		// Matches the two types from getItemViewType: device rows and option rows.
		return 2;
	}

	@Override
	public int getCount() {
		return devices.size() + options.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		int type = getItemViewType(position);
		View itemView = convertView;
		OptionViewHolder holder = null;

		// New row: inflates the layout for its type and caches the child views in a holder kept as
		// the view tag.
		if (itemView == null) {
			holder = new OptionViewHolder();

			switch (type) {
				case 0:
					itemView = inflater.inflate(LayoutResources.vol_dialog_radio_options, null);
					holder.label = (TextView) itemView.findViewById(ViewIds.main_item);
					holder.radioButton = (RadioButton) itemView.findViewById(ViewIds.selected);
					holder.label.setVisibility(View.VISIBLE);
					break;

				case 1:
					itemView = inflater.inflate(LayoutResources.vol_dialog_other_options, null);
					holder.typeLabel = (TextView) itemView.findViewById(ViewIds.type);
					break;

				default:
					break;
			}

			// The click listeners read this position from the tag to find the tapped row.
			holder.position = position;

			if (itemView != null) {
				itemView.setTag(holder);
			}
		} else {
			holder = (OptionViewHolder) itemView.getTag();
		}

		switch (type) {
			case 0:
				holder.label.setText(devices.get(position).getBrand() + " " + DeviceUtils.getDeviceTypeName(context, devices.get(position).getCategory()));

				// Rebinding the checked row also refreshes selectedButton, so a later tap can
				// uncheck it.
				if (position == selectedIndex) {
					selectedButton = holder.radioButton;
				}
				holder.radioButton.setChecked(position == selectedIndex);
				break;

			case 1:
				// Option rows follow the devices, so subtracting the device count gives the option
				// index; for example, position 4 with 3 devices is option 1.
				holder.typeLabel.setText(optionLabel(options.get(position - devices.size())));
				break;

			default:
				break;
		}
		
		if (type == 0) {
			itemView.setOnClickListener(radioClickListener);
		} else if (type == 1) {
			itemView.setOnClickListener(this.optionClickListener);
		}

		return itemView;
	}
	
	/**
	 * Returns the device at selectedIndex, or null when the index is out of range, or when
	 * hub.getDevice(0) exists and has the same category as the chosen device.
	 */
	public Device2 getSelectedDevice() {
		Device2 selectedDevice = null;
		if (selectedIndex >= 0 && devices != null && selectedIndex < devices.size()) {
			selectedDevice = devices.get(selectedIndex);
			Logger2.debug(TAG, "\n\nselectedDevice: " + selectedDevice.getData().getId() + " -- " + selectedDevice.getData().getBrand());
			
			Device2 currentDevice = hub.getDevice(0);
			if (currentDevice != null && currentDevice.getCategory() == selectedDevice.getCategory()) {
				selectedDevice = null;
			}
		}
		return selectedDevice;
	}
}

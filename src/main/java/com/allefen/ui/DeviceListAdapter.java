/*
 * Supplies the device spinner's rows from the owner's device list but holds back the list's last
 * element. getCount reports one fewer than the list size, so the dropdown lists only the other
 * devices, while the closed spinner shows a grey select-device prompt when its selection is that
 * last index, which is the index set for rows not yet configured.
 */
package com.allefen.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allefen.util.DeviceUtils;

class DeviceListAdapter extends BaseAdapter {
	
	final CustomRemoteFragment owner;
	
	DeviceListAdapter(CustomRemoteFragment _owner) {
		super();
		owner = _owner;
	}

	@Override
	public int getCount() {
		// Example: four devices give a count of 3; an empty list gives 0 rather than -1.
		return owner.deviceList.size() > 0 ? owner.deviceList.size()-1:0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		
		final View view;
		if (v != null)
			view = v;
		else 
			view = owner.inflater.inflate(LayoutResources.device_item_view, null);
		
		final TextView device = (TextView)view.findViewById(android.R.id.text1);
		// The position equals getCount only for the held-back last element.
		if (position == getCount()) {
			device.setText(StringIds.select_device);
			device.setTextColor(owner.getResources().getColor(Color2.light_gray_2));
		}
		else {
			device.setText(owner.deviceList.get(position).getBrand() + " " +
						DeviceUtils.getDeviceTypeName(owner.getActivity(), owner.deviceList.get(position).getCategory()));
			device.setTextColor(owner.getResources().getColor(Color2.dark_grey_1));
		}
		device.setGravity(Gravity.CENTER);

		return view;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		final View view;
		if (convertView == null)
			view = owner.inflater.inflate(LayoutResources.custom_device_list_layout, parent, false);
		else 
			view = convertView;
		
		((TextView)view).setText(owner.deviceList.get(position).getBrand() + " " +
						DeviceUtils.getDeviceTypeName(owner.getActivity(), owner.deviceList.get(position).getCategory()));
		
		return view;
	}

}

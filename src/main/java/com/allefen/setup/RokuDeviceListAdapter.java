package com.allefen.setup;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allefen.control.Device2;
import com.allefen.ui.Color2;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;

class RokuDeviceListAdapter extends BaseAdapter {
	final RokuSetupFragment fragment;
    final Device2[] devices;
    private ColorStateList defaultIpColors;
    private ColorStateList defaultNameColors;

    RokuDeviceListAdapter(RokuSetupFragment setupFragment, Device2[] foundDevices) {
        super();
    	fragment = setupFragment; 
        devices = foundDevices;
    }

    public int getCount() {
        return devices == null ? 0 : devices.length;
    }

    /**
     * Rows are looked up by index in devices, so no item or id is exposed.
     */
    public Object getItem(int index) {
        return null;
    }

    public long getItemId(int index) {
        return 0L;
    }

    public View getView(int index, View convertView, ViewGroup parent) {
    	RokuDeviceViewHolder holder;
        // Recycled rows reuse the holder stored in their tag.
        if (convertView == null) {
        	holder = new RokuDeviceViewHolder(this);
            convertView = fragment.inflater.inflate(LayoutResources.roku_list_item, null);
            holder.ipAddress = (TextView) convertView.findViewById(ViewIds.ip_address);
            holder.deviceName = (TextView) convertView.findViewById(ViewIds.deviceName);
            holder.checkedIcon = (ImageView) convertView.findViewById(ViewIds.checked_icon);
            defaultIpColors = holder.ipAddress.getTextColors();
            defaultNameColors = holder.deviceName.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (RokuDeviceViewHolder)convertView.getTag();
        }
        
        // Already-added devices are greyed out and can never show the check icon.
        if (DeviceUtils.isDeviceAdded(devices[index].getAddress(), fragment.arguments)) {
            holder.ipAddress.setText(devices[index].getAddress());
            holder.ipAddress.setTextColor(fragment.getActivity().getResources().getColor(Color2.roku_title_disable_color));
            holder.deviceName.setText(devices[index].getLocation());
            holder.deviceName.setTextColor(fragment.getActivity().getResources().getColor(Color2.roku_title_disable_color));
            holder.checkedIcon.setVisibility(View.GONE);
        } else {
            holder.ipAddress.setText(devices[index].getAddress());
            holder.ipAddress.setTextColor(defaultIpColors);
        	holder.deviceName.setText(devices[index].getLocation());
            holder.deviceName.setTextColor(defaultNameColors);
            // Only the selected row shows the check icon.
            holder.checkedIcon.setVisibility(index == fragment.selectedIndex ? View.VISIBLE : View.GONE);
        }
        
        return convertView;
    }
}

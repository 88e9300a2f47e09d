/*
 * Backs the device list on the fragment's found screen. PairedDeviceSubscriber adds each
 * discovered device through addDevice. getView draws each row with the device id and name, plus a
 * check mark for the row at fragment.selectedIndex or a colored status dot for every other row.
 * Rows reuse their child views through a DeviceViewHolder kept in the view's tag.
 */
package com.allefen.setup;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.colorfy.pronto.Device;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ViewIds;

import java.util.ArrayList;
import java.util.List;

class DeviceListAdapter extends BaseAdapter {
    final PronotSetupFragment fragment;

    /**
     * Devices stay in discovery order, and each appears once because addDevice checks for it
     * first.
     */
    List<Device> devices = new ArrayList<Device>();

    DeviceListAdapter(PronotSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int i) {
        return devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so callers go by position, as DeviceItemClickListener does.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        DeviceViewHolder holder;

        // A row view is inflated only when the list has none to recycle; the holder caches its
        // child views so later calls skip findViewById.
        if (view == null) {
            holder = new DeviceViewHolder(this);
            view = fragment.inflater.inflate(LayoutResources.pronto_list_item, null);
            holder.ipAddressView = (TextView) view
                    .findViewById(ViewIds.ip_address);
            holder.nameView = (TextView) view.findViewById(ViewIds.deviceName);
            holder.checkedIcon = (ImageView) view.findViewById(ViewIds.checked_icon);
            holder.statusIcon = view.findViewById(ViewIds.status_icon);

            view.setTag(holder);
        } else {
            holder = (DeviceViewHolder) view.getTag();
        }

        holder.ipAddressView
                .setText(devices.get(i).getId().toString());
        holder.nameView.setText(devices.get(i).getName());

        // The selected row shows the check mark and hides the status dot; all other rows do the
        // opposite.
        holder.checkedIcon.setVisibility(i == fragment.selectedIndex ? View.VISIBLE : View.GONE);
        holder.statusIcon.setVisibility(i == fragment.selectedIndex ? View.GONE : View.VISIBLE);

        if(i != fragment.selectedIndex) {
            Device device = (Device) getItem(i);
            Device.Status status = device.getStatus();

            applyStatusColor(holder.statusIcon, status);
        }

        return view;
    }

    private void applyStatusColor(View v, Device.Status status) {
        // mutate gives this view its own drawable state, so setting the color does not recolor
        // other views built from the same background resource.
        GradientDrawable d = (GradientDrawable) v.getBackground().mutate();
        // Paired takes precedence over pairable; a device that is neither is shown red.
        if(status.isPaired())
            d.setColor(fragment.getResources().getColor(com.allefen.ui.Color2.blue2));
        else if(status.isPairable())
            d.setColor(fragment.getResources().getColor(com.allefen.ui.Color2.peel_lime_green));
        else
            d.setColor(fragment.getResources().getColor(com.allefen.ui.Color2.red));
    }

    public void addDevice(Device device) {
        // Duplicates are found with List.contains, that is Device.equals, since devices from both
        // the merged paired stream and the scanned stream arrive here.
        if (!this.devices.contains(device)){
            this.devices.add(device);
            notifyDataSetChanged();
        }
    }
}

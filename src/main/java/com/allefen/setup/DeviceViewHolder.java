package com.allefen.setup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * Holds the views of one row of the pronto list.
 * 
 */

class DeviceViewHolder {
    final DeviceListAdapter adapter;

    DeviceViewHolder(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Filled once when a row is inflated. The ip address view shows the device id.
     */
    TextView ipAddressView;
    TextView nameView;
    ImageView checkedIcon;
    View statusIcon;
}

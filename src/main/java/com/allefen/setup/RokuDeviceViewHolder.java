package com.allefen.setup;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row views so recycled rows skip findViewById.
 */
class RokuDeviceViewHolder {
    final RokuDeviceListAdapter adapter;
    TextView ipAddress;
    TextView deviceName;
    ImageView checkedIcon;

    RokuDeviceViewHolder(RokuDeviceListAdapter listAdapter) {
        adapter = listAdapter;
    }
}

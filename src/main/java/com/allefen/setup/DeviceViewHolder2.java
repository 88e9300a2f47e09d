package com.allefen.setup;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row views so recycled rows skip findViewById.
 */
class DeviceViewHolder2 {
    final DeviceListAdapter2 adapter;
    TextView ipAddress;
    TextView deviceName;
    ImageView checkedIcon;

    DeviceViewHolder2(DeviceListAdapter2 listAdapter) {
        adapter = listAdapter;
    }
}

/*
 * List adapter that labels each device row with its brand, followed by a readable device type
 * name. It uses the owner fragment's inflater and context.
 */
package com.allefen.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import com.allefen.control.Device2;
import com.allefen.util.DeviceUtils;

class PowerDeviceAdapter extends ArrayAdapter<Device2> {
    final ControlPadFragment owner;

   PowerDeviceAdapter(ControlPadFragment owner, Context context, int resource, List items) {
      super(context, resource, items);
      this.owner = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if(convertView == null) {
         // A row is inflated, with no parent, only when no recycled view is supplied; a recycled
         // row is reused and just relabeled.
         convertView = this.owner.inflater.inflate(com.allefen.ui.R.layout.device_power_row, (ViewGroup)null);
      }

      TextView textView = (TextView)convertView.findViewById(com.allefen.ui.R.id.text);
      // A position at or past the item count leaves whatever text the row already had. For
      // example, with 3 items, position 3 is returned unchanged.
      if(position < super.getCount()) {
         Device2 device = (Device2)this.getItem(position);
         textView.setText(device.getData().getBrand() + " " + DeviceUtils.getDeviceTypeName(this.owner.context, device.getData().getDeviceType()));
      }

      return convertView;
   }
}

/*
 * Lists a dialog's devices, one row each with the brand plus device type name and a label looked
 * up by device id. Rows cache their text views and bound position in an InputRowHolder tag, and
 * one adapter instance handles every row click. A click dismisses the owning dialog and opens
 * InputSelectFragment on the back stack with the device's inputs, numbered names for them and the
 * current input of the room control.
 */
package com.allefen.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allefen.control.Device2;
import com.allefen.model.Input;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.ui.InputSelectFragment;
import com.allefen.util.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class InputListAdapter extends ArrayAdapter<Device2> implements View.OnClickListener {

    private List<Device2> devices;
    private LayoutInflater inflater;
    private HashMap<String, Pair<String,String>> labels;
    final InputConfigDialog owner;

    /**
     * The list is not passed to ArrayAdapter, so its built-in getItem does not see these devices;
     * rows read the devices field directly.
     */
    public InputListAdapter(final InputConfigDialog owner, Context context, int resource, List devices, HashMap labels, LayoutInflater inflater){
        super(context,resource);

        this.owner = owner;
        this.devices = devices;
        this.inflater = inflater;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // A null device list shows no rows.
        return devices != null ? devices.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InputRowHolder holder;

        if (convertView == null) {
            holder = new InputRowHolder();
            convertView = inflater.inflate(LayoutResources.configure_input_row, parent, false);
            holder.brandText = (TextView) convertView.findViewById(ViewIds.input_device_brand);
            holder.configureText = (TextView) convertView.findViewById(ViewIds.input_configure);
            holder.position = position;
            convertView.setTag(holder);

            // The listener is attached only when a row is first created; recycled rows keep it.
            convertView.setOnClickListener(this);
        } else {
            holder = (InputRowHolder) convertView.getTag();
        }
        // Rebound on every call, recycled rows included, because onClick reads it to pick the
        // device.
        holder.position = position;

        final Device2 input = devices.get(position);
        // The brand and the device type name are joined by a single space.
        holder.brandText.setText(input.getBrand() + " " + DeviceUtils.getDeviceTypeName(owner.context, input.getCategory()));

        // The right-hand label is the second element of the pair stored under the device's
        // getDeviceId() key.
        holder.configureText.setText(labels.get(input.getDeviceId()).second);

        return convertView;
    }

    @Override
    public void onClick(View rowView) {
        // Dismiss the dialog that contains this list.
        if (owner.dialog != null) {
            // The dialog is dismissed before the next screen is opened.
            owner.dialog.dismiss();
        }

        InputRowHolder holder = (InputRowHolder) rowView.getTag();
        Device2 device = devices.get(holder.position);

        Input[] inputs = device.getData().getInputs();
        List<String> inputNames = new ArrayList<String>();

        // Names are 1-based: three inputs give the input label followed by 1, 2 and 3.
        for(int i=0; i<inputs.length; i++){
            inputNames.add(owner.context.getString(StringIds.input) + " "  + (i+1));
        }

        // bundle up the arguments to InputSelectFragment
        Bundle args = new Bundle();
        args.putString("activity_id", owner.roomControl.getData().getId());
        args.putString("id", device.getDeviceId());
        args.putString("input", owner.roomControl.getInput(device));
        args.putParcelableArray("inputs", inputs);
        // The list was created as an ArrayList, so this cast holds.
        args.putStringArrayList("inputNames", (ArrayList<String>) inputNames);
        args.putInt("target_code", 200);

        // Precondition: the owner's context must be a FragmentActivity.
        FragmentNavigator.addFragmentToBackStackDefault((android.support.v4.app.FragmentActivity) owner.context, InputSelectFragment.class.getName(), args);
    }
}

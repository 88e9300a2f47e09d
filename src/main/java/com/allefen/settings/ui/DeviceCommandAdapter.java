/*
 * Lists a device's commands as rows for IR learning. Each item is a pair: first is the command key
 * used for codeset lookup and navigation, and second is the text shown. The learn button opens
 * IrLearningFragment through LearnButtonClickListener, and the test button sends the command
 * through TestButtonClickListener; both are given the row position.
 */
package com.allefen.settings.ui;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.allefen.control.Device2;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ViewIds;

import java.util.List;

public class DeviceCommandAdapter extends ArrayAdapter<Pair<String, String>> {

    static final String TAG = DeviceCommandAdapter.class.getName();

    private LayoutInflater inflater;

    List<Pair<String, String>> commandPairs;

    Device2 device;

    Context context;

    public DeviceCommandAdapter(Context context, int resource, List<Pair<String, String>> commandList, Device2 device) {
        super(context, resource, commandList);
        this.inflater = LayoutInflater.from(context);
        this.commandPairs = commandList;
        this.device = device;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; only a null convertView inflates a new row.
        if (convertView == null) {
            convertView = inflater.inflate(LayoutResources.ir_learning_row, parent, false);
        }

        ((TextView) convertView.findViewById(ViewIds.cmd)).setText(commandPairs.get(position).second);
        // Listeners are replaced on every bind because a recycled row may have shown another
        // position.
        convertView.findViewById(ViewIds.learn_btn).setOnClickListener(new LearnButtonClickListener(this, position));
        convertView.findViewById(ViewIds.test_btn).setOnClickListener(new TestButtonClickListener(this, position));

        // Test is enabled only when a codeset is stored under the key. Both branches set the state
        // because a recycled button keeps its old enabled state.
        if (!device.getData().getCodesets().containsKey(commandPairs.get(position).first)) {
            convertView.findViewById(ViewIds.test_btn).setEnabled(false);
        } else {
            convertView.findViewById(ViewIds.test_btn).setEnabled(true);
        }

        return convertView;
    }
}

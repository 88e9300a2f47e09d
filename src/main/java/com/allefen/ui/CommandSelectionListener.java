/*
 * Reacts to a command chosen in one editor row's command spinner and writes it into the owner's
 * list of button entries. It acts only after CommandSpinnerTouchListener has set the owner's
 * commandTouched flag, so selections made while getView rebinds a row are ignored, and it clears
 * that flag when it is done. A row at or past the end of the list appends its entry, while an
 * existing row replaces its entry; either way the group name may get a device-type-plus-command
 * label.
 */
package com.allefen.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.allefen.data.ButtonEntry;
import com.allefen.util.DeviceNames;
import com.allefen.util.DeviceUtils;

import java.util.List;

class CommandSelectionListener implements AdapterView.OnItemSelectedListener {

	final CustomRemoteAdapter adapter;
	final SpinnerHolder holder;
	final int position;
	final ButtonEntry entry;

	CommandSelectionListener(CustomRemoteAdapter _adapter, SpinnerHolder _holder, int _position, ButtonEntry _entry) {
		adapter = _adapter;
		holder = _holder;
		position = _position;
		entry = _entry;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int selectedIndex,
			long id) {

		final List<String> cmds = ((CommandListAdapter)holder.commandSpinner.getAdapter()).getItems();

		// Returns early when the list is null, the index is the list's last entry or beyond, the
		// entry is null or is the select-command prompt, the index reaches the spinner adapter's
		// count, or no touch came first.
		if (cmds == null || selectedIndex >= cmds.size()-1 || cmds.get(selectedIndex) == null || cmds.get(selectedIndex).equals(adapter.owner.getString(StringIds.select_command)) || selectedIndex >= holder.commandSpinner.getAdapter().getCount() || !adapter.owner.commandTouched)
			return;

		final String type = DeviceNames.getCommandLabel(cmds.get(selectedIndex), adapter.owner.getActivity().getApplicationContext());

		// Example: with 2 saved buttons, row 2 takes this branch and is appended, while row 1
		// takes the else branch and replaces buttons[1].
		if (adapter.owner.buttons.size() <= position) {
			if (position == 0 && TextUtils.isEmpty(adapter.owner.groupNameEdit.getText()))
				adapter.owner.groupNameEdit.setText(DeviceUtils.getDeviceTypeName(adapter.owner.getActivity(), adapter.owner.deviceList.get(holder.selectedIndex).getCategory()) + " " + type);
			entry.setCommandName(cmds.get(selectedIndex));
			// Only the row directly after the last entry saves the command and enables save and
			// test.
			if (position == adapter.owner.buttons.size()) {
				DeviceUtils.sendCommand(adapter.owner.getActivity(), entry.getCommandName(), entry.getCommandValue());
				adapter.owner.saveButton.setEnabled(true);
				adapter.owner.testButton.setEnabled(true);
			}
			adapter.owner.buttons.add(adapter.owner.buttons.size(), entry);
		}
		else {
			Editable nameText = adapter.owner.groupNameEdit.getText();
			// The name is replaced only when it is empty or still equals the label built from the
			// row's stored device, so a name the user typed is kept.
			if (position == 0 && (TextUtils.isEmpty(nameText) || nameText.toString().equals(DeviceUtils.getDeviceTypeName(adapter.owner.getActivity(),
					adapter.owner.deviceList.get((Integer)adapter.owner.indexByName.get(adapter.owner.buttons.get(position).getCommandValue())).getCategory()) + " " + type)))
				adapter.owner.groupNameEdit.setText(DeviceUtils.getDeviceTypeName(adapter.owner.getActivity(), adapter.owner.deviceList.get(holder.selectedIndex).getCategory()) + " " + type);
			entry.setCommandName(cmds.get(selectedIndex));
			// The tag holds the command name that DeviceSelectionListener saw before the device
			// change; the command is sent only when a tag exists and the new choice differs from
			// it.
			if (!entry.getCommandName().equals(holder.commandSpinner.getTag(ViewIds.spinner_update_selection)) &&
					holder.commandSpinner.getTag(ViewIds.spinner_update_selection) != null) {
				DeviceUtils.sendCommand(adapter.owner.getActivity(), entry.getCommandName(), entry.getCommandValue());
				adapter.owner.saveButton.setEnabled(true);
				adapter.owner.testButton.setEnabled(true);
			}
			adapter.owner.buttons.set(position, entry);
		}

		// Clearing the flag means the next selection counts only after another touch.
		adapter.owner.commandTouched = false;
		adapter.rowFlags.set(position, false);
		adapter.owner.syncButtonCount();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}

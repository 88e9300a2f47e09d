/*
 * Reacts to a device chosen in one editor row's device spinner. It records the index on the row's
 * holder, stores the device's model as the entry's command value and rebuilds the command spinner
 * with that device's sorted commands. Like the command listener, it acts only after a touch has
 * set the owner's deviceTouched flag, and it clears that flag afterwards.
 */
package com.allefen.ui;

import android.view.View;
import android.widget.AdapterView;

import com.allefen.control.Device2;
import com.allefen.data.ButtonEntry;
import com.allefen.model.Input;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class DeviceSelectionListener implements AdapterView.OnItemSelectedListener {
	
	final CustomRemoteAdapter adapter;
	final SpinnerHolder holder;
	final ButtonEntry entry;
	
	DeviceSelectionListener(CustomRemoteAdapter _adapter, SpinnerHolder _holder, ButtonEntry _entry) {
		adapter = _adapter;
		holder = _holder;
		entry = _entry;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View spinner,
			int selectedIndex, long id) {

		// The selected row's view is null while the spinner is not laid out yet.
		if (spinner != null)
			spinner.requestFocus();
		// This comparison runs before selectedIndex is overwritten below, so it tells whether the
		// device actually changed.
		boolean new_selection = holder.selectedIndex != selectedIndex;
		// The tag keeps the entry's command name from before this change, and
		// CommandSelectionListener compares against it.
		holder.commandSpinner.setTag(ViewIds.spinner_update_selection, entry.getCommandName());

		holder.selectedIndex = selectedIndex;

		// The holder index is updated even when the method returns here, so an untouched selection
		// still sets the baseline for the next comparison.
		if (selectedIndex >= adapter.owner.deviceList.size()-1 || adapter.owner.deviceList.get(selectedIndex) == null || !adapter.owner.deviceTouched)
			return;

		entry.setCommandValue(adapter.owner.deviceList.get(selectedIndex).getData().getModel());

		final List<String> newCommands = new ArrayList(Arrays.asList(adapter.owner.commandLists.get(holder.deviceSpinner.getSelectedItemPosition())));
		Collections.sort(newCommands);
		Device2 dev = adapter.owner.deviceList.get(selectedIndex);

		// device categories whose inputs are listed as separate commands
		if (dev.getCategory() == 10 || dev.getCategory() == 1 || dev.getCategory() == 5 ||
				dev.getCategory() == 13 || dev.getCategory() == 23) {
			// Input keys are removed from the list and replaced by numbered input labels, one per
			// input; for example, three inputs add labels numbered 1 to 3.
			if (dev.getInputs() != null) {
				Set<String> uniques = new LinkedHashSet<String>(newCommands);
				for (Input input : dev.getInputs()) {
					if (uniques.contains(input.getKey()))
						uniques.remove(input.getKey());
				}

				newCommands.clear();
				newCommands.addAll(uniques);
				for (int i = 1; i <= dev.getInputs().length; i++)
					newCommands.add(adapter.owner.getString(StringIds.input) + " " + String.valueOf(i));
			}
		}

		final List<String> cmds = adapter.owner.buildCommandList(newCommands, entry.getCommandName(), dev);

		holder.commandSpinner.setAdapter(new CommandListAdapter(adapter.owner, cmds));
		int selection = -1;
		// The old command stays selected only when the same device was chosen again and the new
		// list contains it; otherwise save and test are turned off.
		if (!new_selection && cmds != null && cmds.contains(entry.getCommandName()))
			selection = cmds.indexOf(entry.getCommandName());
		holder.commandSpinner.setSelection(selection == -1 ? cmds.size() : selection);
		holder.commandSpinner.setEnabled(true);
		if (selection == -1) {
			adapter.owner.saveButton.setEnabled(false);
			adapter.owner.testButton.setEnabled(false);
		}

		adapter.owner.deviceTouched = false;

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

}

/*
 * Binds the rows of a custom remote editor: one row per button entry plus a trailing empty row for
 * adding another. Each row holds a device spinner and a command spinner, and getView rebinds both
 * with fresh listeners for that row's position and entry. Those listeners update the owner
 * fragment's shared state: its buttons list, buttonCount, touch flags, group name field and save
 * and test buttons. Row flags live in a list parallel to the rows that grows as rows are bound.
 */
package com.allefen.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.data.ButtonEntry;
import com.allefen.model.Input;
import com.allefen.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class CustomRemoteAdapter extends BaseAdapter {

	final CustomRemoteFragment owner;

	/**
	 * One flag per row, added in getView at most one per call, so the list stays aligned only if
	 * rows are bound in ascending order; setFlag and isFlagged throw for rows that have no flag
	 * yet.
	 */
	final List<Boolean> rowFlags = new ArrayList<>();

	CustomRemoteAdapter(CustomRemoteFragment _fragment) {
		super();
		owner = _fragment;
	}

	/**
	 * Example: with buttonCount 2 the list shows rows 0 and 1 plus row 2 for a new entry.
	 */
	@Override
	public int getCount() {
		// one extra row to add more entries
		return owner.buttonCount+1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	final void setFlag(int index) {
		rowFlags.set(index, true);
	}
	
	final boolean isFlagged(int index) {
		return rowFlags.get(index).booleanValue();
	}
	
	/**
	 * Runs before the first entry is removed. If the group name is empty or still equals the label
	 * built from entry 0, it becomes the label of entry 1, which will move up, or it is cleared
	 * when there is no entry 1. The buttons list must not be empty.
	 */
	final void refreshCommandLabel() {
		if (TextUtils.isEmpty(owner.groupNameEdit.getText()) || owner.groupNameEdit.getText().toString().equals(DeviceUtils.getDeviceTypeName(owner.getActivity(), 
				owner.deviceList.get((Integer)owner.indexByName.get(owner.buttons.get(0).getCommandValue())).getCategory()) + " " + owner.buttons.get(0).getCommandName())) {
			if (owner.buttons.size() > 1)
				owner.groupNameEdit.setText(DeviceUtils.getDeviceTypeName(owner.getActivity(), ControlManager.instance.getDeviceById(owner.buttons.get(1).getCommandValue()).getCategory()) + " " + owner.buttons.get(1).getCommandName());
			else
				owner.groupNameEdit.setText("");
		}		
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		// A new row view has its children looked up once and cached as a SpinnerHolder tag;
		// owner.commandSpinnerHolder is reassigned on every call, so afterwards it refers to the
		// last row bound.
		if (convertView == null) {
			owner.commandSpinnerHolder = new SpinnerHolder(owner);
			convertView = owner.inflater.inflate(LayoutResources.custom_add_item, null);
			
			owner.commandSpinnerHolder.deviceSpinner = (Spinner)convertView.findViewById(ViewIds.custom_device_spinner);
			owner.commandSpinnerHolder.commandSpinner = (Spinner)convertView.findViewById(ViewIds.custom_command_spinner);

			owner.commandSpinnerHolder.label = (TextView)convertView.findViewById(android.R.id.text1);
			owner.commandSpinnerHolder.editButton = (ImageView)convertView.findViewById(ViewIds.custom_edit);
			convertView.setTag(owner.commandSpinnerHolder);
		}
		else {
			owner.commandSpinnerHolder = (SpinnerHolder)convertView.getTag();
		}

		owner.commandSpinnerHolder.deviceSpinner.setAdapter(owner.commandAdapter);
		final SpinnerHolder holder = owner.commandSpinnerHolder;
		if (rowFlags.size() < position+1)
			rowFlags.add(false);

		/*get button entry*/
		final ButtonEntry entry = position < owner.buttons.size() ? owner.buttons.get(position) : new ButtonEntry(position, owner.buttonPos);

		// Listeners are replaced on each bind because a recycled view would otherwise keep the
		// listeners of the row it showed before, with that row's position and entry.
		holder.deviceSpinner.setOnTouchListener(new DeviceSpinnerTouchListener(this));
		holder.deviceSpinner.setOnItemSelectedListener(new DeviceSelectionListener(this, holder, entry));

		/*commands listener*/
		holder.commandSpinner.setOnTouchListener(new CommandSpinnerTouchListener(this));
		holder.commandSpinner.setOnItemSelectedListener(new CommandSelectionListener(this, holder, position, entry));

		// An entry counts as configured when it has both a command name and a value; the value is
		// the key into indexByName that gives the device spinner index.
		if(entry != null && entry.getCommandName() != null && entry.getCommandValue() != null) {

			//set selected device from entry
			holder.selectedIndex = (Integer)owner.indexByName.get(entry.getCommandValue());
			holder.deviceSpinner.setSelection(holder.selectedIndex);

			// The command set is picked by the device spinner's selected position and then sorted
			// by name.
			List<String> cmdList = new ArrayList(Arrays.asList(owner.commandLists.get(holder.deviceSpinner.getSelectedItemPosition())));
			Collections.sort(cmdList);
			Device2 dev = ControlManager.instance.getDeviceById(entry.getCommandValue());

			// device categories whose inputs are listed as separate commands
			if (dev.getCategory() == 10 || dev.getCategory() == 1 || dev.getCategory() == 13 || dev.getCategory() == 5 || dev.getCategory() == 23) {
				// The set removes duplicates and keeps their order. Input keys are dropped and
				// numbered input labels are appended, so a device with two inputs gets labels
				// ending in 1 and 2.
				Set<String> uniques = new LinkedHashSet<String>(cmdList);
				for (Input input : dev.getInputs()) {
					if (uniques.contains(input.getKey()))
						uniques.remove(input.getKey());
				}
				cmdList = new ArrayList<String>(uniques);
				for (int i=1; i <= dev.getInputs().length; i++)
					cmdList.add(owner.getString(StringIds.input) + " " + String.valueOf(i));
			}
			final List<String> cmds = owner.buildCommandList(cmdList, entry.getCommandName(), dev);

			/*set in adapter/spinner*/
			holder.commandSpinner.setAdapter(new CommandListAdapter(owner, cmds));

			/*restore state and selection*/
			if (cmds != null && !cmds.isEmpty()) {
				// indexOf gives -1 when the entry's command is not in the built list.
				int selection = cmds.indexOf(entry.getCommandName());
				holder.commandSpinner.setSelection(selection);
			}
			else {
				holder.commandSpinner.setSelection(cmds.size());
			}
		}
		else {
			//not configured, set selected device to the placeholder and spinner to initial state
			holder.deviceSpinner.setSelection(owner.deviceList.size()-1);

			// The disabled command spinner shows only the select-command prompt until a device is
			// chosen.
			final List<String> cmds = new ArrayList<>();
			cmds.add(owner.getString(StringIds.select_command));

			holder.commandSpinner.setAdapter(new CommandListAdapter(owner, cmds));
			holder.commandSpinner.setSelection(0);
			holder.commandSpinner.setEnabled(false);
		}

		/*nothing to save without entries*/
		if(owner.buttons.isEmpty()) {
			owner.saveButton.setEnabled(false);
			owner.testButton.setEnabled(false);
		}

		/*remove button*/
		holder.editButton.setOnClickListener(new RemoveButtonListener(this, position));
		// Saved rows get a clickable remove icon; the trailing row shows an add icon and is not
		// clickable.
		if (position < owner.buttonCount) {
			holder.editButton.setImageResource(DrawableIds.custom_btn_remove_stateful);
			holder.editButton.setClickable(true);
		}
		else {
			holder.editButton.setImageResource(DrawableIds.custom_btn_add_stateful);
			holder.editButton.setClickable(false);
		}

		if (holder.deviceSpinner.getOnItemSelectedListener() == null) {
		}

		return convertView;
	}

}

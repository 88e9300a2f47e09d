/*
 * Feeds a command spinner on the custom remote screen. The constructor copies the given commands
 * and appends the select-command prompt last. getCount leaves that last entry out, so the prompt
 * is never a drop-down row, while getView can still draw it as the closed spinner's text when
 * asked for the position equal to getCount. Visible command labels are looked up through
 * DeviceNames on each draw.
 */
package com.allefen.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.allefen.util.DeviceNames;

import java.util.ArrayList;
import java.util.List;

class CommandListAdapter extends BaseAdapter {
	final CustomRemoteFragment fragment;
	private List<String> commands = new ArrayList<String>();

	/**
	 * The spinner's entries, the prompt last.
	 */
	List<String> getItems() {
		return commands;
	}

	/**
	 * The list is raw and copied with addAll, so its elements must be strings or later get calls
	 * fail with a cast error.
	 */
	public CommandListAdapter(CustomRemoteFragment fragment, List commands) {
		this.fragment = fragment;
		this.commands.addAll(commands);
		this.commands.add(fragment.getString(StringIds.select_command));
	}

	@Override
	public int getCount() {
		// Example: two commands plus the prompt give size 3 and a count of 2. The list always
		// holds the prompt after construction, so the zero branch is reached only if entries are
		// removed through getItems or getCommands.
		return commands.size() > 0 ? commands.size() - 1 : 0;
	}

	@Override
	public Object getItem(int position) {
		return commands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		if (null == convertView) {
			convertView = fragment.inflater.inflate(LayoutResources.device_item_view, null);
		}

		TextView view = (TextView) convertView.findViewById(android.R.id.text1);
		// The position equal to the count is the prompt's index; it is shown as raw text in light
		// gray, not as a command label.
		if (pos == getCount()) {
			view.setText(commands.get(pos));
			view.setTextColor(fragment.getResources().getColor(Color2.light_gray_2));
		} else {
			view.setText(DeviceNames.getCommandLabel(commands.get(pos), fragment.getActivity().getApplicationContext()));
			// A command string equal to the prompt text is also grayed, so a prompt copied into
			// the command list still looks like a prompt.
			view.setTextColor(fragment.getResources().getColor(commands.get(pos).equals(fragment.getString(StringIds.select_command)) ? Color2.light_gray_2 : Color2.dark_grey_1));
		}
		view.setGravity(Gravity.CENTER);
		return convertView;
	}

	@Override
	public View getDropDownView(int pos, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = fragment.inflater.inflate(LayoutResources.custom_device_list_layout, parent, false);
		}

		TextView textView = (TextView) convertView;
		textView.setText(DeviceNames.getCommandLabel(commands.get(pos), fragment.getActivity().getApplicationContext()));
		return convertView;

	}

	public List<String> getCommands() {
		return commands;
	}
}

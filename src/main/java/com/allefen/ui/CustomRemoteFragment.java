/*
 * Screen for building or editing a custom button group, a named sequence of device commands placed
 * at a position in the current room. onActivityCreated collects the room's devices that have
 * codesets, builds the adapters, and then setArgs loads the group's stored buttons into the
 * working list buttons, dropping entries whose device is gone and writing the pruned list back at
 * once. Save validates the input, then either adds a new group and leaves later through
 * SaveGroupCallback, or updates and leaves at once. Test sends the sequence and locks both buttons
 * until ReenableButtonsRunnable runs. Helper adapters and listeners in this package read and write
 * the package-private fields directly.
 */
package com.allefen.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.data.ButtonEntry;
import com.allefen.data.ButtonGroup;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomRemoteFragment extends BaseFragment2 implements View.OnClickListener {

	private ButtonGroup buttonGroup;
	/**
	 * -1 means no position chosen; validateInput refuses to save while it stays -1.
	 */
	int buttonPos = -1;
	boolean editMode;
	private ListView listView;
	int groupId = 0;
	/**
	 * Starts as the number of loaded buttons and only grows, through syncButtonCount.
	 */
	int buttonCount = 0;
	RoomControl roomControl;
	LayoutInflater inflater;
	EditText groupNameEdit;
	private CustomRemoteAdapter adapter;
	Button saveButton;
	private AlertDialog dialog = null;
	List<ButtonEntry> buttons;
	SpinnerHolder commandSpinnerHolder = null;
	/**
	 * Parallel lists: entry i holds the command names of deviceList entry i, and indexByName maps
	 * that device's id back to i.
	 */
	List<String[]> commandLists;
	List<Device2> deviceList;
	DeviceListAdapter commandAdapter;
	HashMap<String, Integer> indexByName;
	/**
	 * Set when setArgs drops buttons whose device is gone; isTabbed then calls canEnter(0) on the
	 * room.
	 */
	private boolean dirty = false;
	boolean wasStopped = false;
	boolean wasLoaded = false;
	Button testButton;
	boolean commandTouched = false;
	boolean deviceTouched = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutResources.custom_btn_setup, null, false);
		listView = (ListView) view.findViewById(ViewIds.custom_add_view);
		groupNameEdit = (EditText) view.findViewById(ViewIds.group_name);
		saveButton = (Button) view.findViewById(ViewIds.save_btn);
		testButton = (Button) view.findViewById(ViewIds.test_btn);
		saveButton.setOnClickListener(this);
		testButton.setOnClickListener(this);
		// Kept because the adapters inflate their rows through fragment.inflater.
		this.inflater = inflater;
		groupNameEdit.setOnEditorActionListener(new GroupNameEditorListener(this));
		listView.setOnTouchListener(new HideKeyboardTouchListener(this));
		return view;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Dismissing on stop keeps the dialog from outliving the visible screen; clearing the
		// field lets the menu build a fresh one next time.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A missing btn_pos yields -1, which validateInput treats as no position.
		buttonPos = arguments.getInt("btn_pos", -1);
		editMode = arguments.getBoolean("edit_btn", false);
		if (editMode) {
			saveButton.setText(getString(StringIds.custom_remote_setup_update_btn));
		}
		commandLists = new ArrayList<String[]>();

		// The map and device list are reused and cleared, so a repeated call does not keep devices
		// from an earlier pass.
		if (null == indexByName) {
			indexByName = new HashMap<String, Integer>();
		} else {
			indexByName.clear();
		}
		if (null == deviceList) {
			deviceList = new ArrayList<Device2>();
		} else {
			deviceList.clear();
		}
		// bIdx counts only devices actually added, so its values stay in step with commandLists
		// and deviceList indexes.
		int bIdx = 0;
		for (Device2 device : ControlManager.instance.getCurrentRoomDevices()) {
			if (device.getCategory() != 18) {
				Map<String, ?> codesets = device.getCodesets();
				if (codesets.size() > 0) {
					// Command names follow the key order of the device's codeset map.
					commandLists.add(codesets.keySet().toArray(new String[codesets.size()]));
					deviceList.add(device);
					indexByName.put(device.getDeviceId(), bIdx++);
				}
			}
		}
		// Added after every real device, so deviceList is always one entry longer than
		// commandLists.
		deviceList.add(null);

		commandAdapter = new DeviceListAdapter(this);
		adapter = new CustomRemoteAdapter(this);
		listView.setAdapter(adapter);
		// roomControl must be set before setArgs, which dereferences it at once.
		roomControl = ControlManager.instance.getCurrentRoom();
		setArgs(arguments);
	}

	@Override
	public void setArgs(Bundle args) {
		// A bundle without groupId gives 0.
		groupId = args.getInt("groupId");
		buttonGroup = roomControl.getRoomData().getButtonGroup(groupId);
		roomControl.canEnter(0);
		buttons = new ArrayList<ButtonEntry>();

		if (null != buttonGroup) {
			groupNameEdit.setText(buttonGroup.getName().replace("\n", " "));
			List<ButtonEntry> list = buttonGroup.getButtons();
			if (list != null) {
				dirty = false;
				for (ButtonEntry entry : list) {
					// An entry is kept only if its command value resolves to a known device id;
					// removeUsedCommands relies on the same field holding the device id.
					if (null != ControlManager.instance.getDeviceById(entry.getCommandValue())) {
						// Copies the entry, so edits on this screen do not touch the stored
						// group's objects before saving.
						ButtonEntry be = new ButtonEntry(entry.getPosition(), entry.getType(), entry.getCommandName(), entry.getCommandValue(), entry.getDelay());
						buttons.add(be);
					} else {
						dirty = true;
					}
				}
				if (dirty) {
					// Writes the pruned list back with the name and order unchanged, so stale
					// buttons are dropped even if the user never saves.
					roomControl.getRoomData().updateButtonGroup(groupId, buttonGroup.getName(), buttonGroup.getName(), buttonGroup.getOrder(), buttonGroup.getOrder(), buttons);
				}
			}
		}
		buttonCount = buttons.size();
	}

	private boolean validateInput() {
		boolean result = true;
		// Rejects when the device spinner is on position 0 while the list shows a single row, when
		// there are no buttons, when the trimmed name is blank, or when no position was chosen.
		// commandSpinnerHolder must be non-null here, since this class only ever initializes it to
		// null.
		if ((commandSpinnerHolder.deviceSpinner.getSelectedItemPosition() == 0 && listView.getAdapter().getCount() == 1) ||
			buttons == null || buttons.isEmpty() ||
			TextUtils.isEmpty(groupNameEdit.getText().toString().trim()) || buttonPos == -1 ) {
			Logger2.debug(tag, "cannot add/update custom btn group");
			// A name of only spaces is cleared and focused so the user sees the field is empty.
			if (TextUtils.isEmpty(groupNameEdit.getText().toString().trim())) {
				groupNameEdit.getText().clear();
				groupNameEdit.requestFocus();
			}
			result = false;
		}
		return result;
	}

	/**
	 * The device's commands for a command spinner, ending with the "select command" prompt.
	 */
	final List<String> buildCommandList(List<String> commands, String current, Device2 device) {
		// Returns a new list, so the caller's command list is not changed; the prompt goes last,
		// matching CommandListAdapter.
		List<String> items = new ArrayList<String>(commands);
		items.add(getString(StringIds.select_command));
		return items;
	}

	final void syncButtonCount() {
		// Raises buttonCount only when every adapter row already holds a button; for example 3
		// rows and 3 buttons make it 1 larger. The list is redrawn either way.
		if (adapter.getCount() == buttons.size()) {
			buttonCount++;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.save_btn) {

			if (validateInput()) {
				// Each entry's type is overwritten with its index, so the stored sequence order is
				// 0, 1, 2 and so on.
				for (int i = 0; i < buttons.size(); i++) {
					buttons.get(i).setType(i);
				}
				String name = groupNameEdit.getText().toString().trim();
				// A null group means none was found for groupId, so a new group is created;
				// otherwise the stored one is updated.
				if (buttonGroup == null) {
					buttonGroup = new ButtonGroup(name, buttonPos, buttons);
					roomControl.getRoomData().addButtonGroup(buttonGroup, new SaveGroupCallback(this));
				} else {
					Logger2.debug(tag, "update custom btn group");
					roomControl.getRoomData().updateButtonGroup(groupId, buttonGroup.getName(), name, buttonPos, buttonPos, buttons);
					// Leaves right after requesting the update, without waiting for a result,
					// unlike the add path.
					getActivity().onBackPressed();
					ControlManager.instance.getCurrentRoom().canEnter(0);
				}
			} else {
				// Save stays disabled until ReenableButtonsRunnable runs after a later test.
				saveButton.setEnabled(false);
			}

		} else if (v.getId() == ViewIds.test_btn) {
			if (null != buttons && buttons.size() > 0) {
				testButton.setEnabled(false);
				// A first command named Power or PowerOn makes the gap before the rest of the
				// sequence 7000 ms instead of 1000 ms.
				boolean isPower = buttons.get(0).getCommandName().equals("Power") || buttons.get(0).getCommandName().equals("PowerOn");
				DeviceUtils.sendCommand(getActivity(), buttons.get(0).getCommandName(), buttons.get(0).getCommandValue());
				if (buttons.size() > 1) {
					// The first command was already sent above, so the sequence starts at index 1.
					DeviceUtils.sendCommandSequence(getActivity(), 1, buttons, isPower ? 7000 : 1000);
				}
				if (!adapter.isFlagged(0)) {
					adapter.setFlag(0);
					adapter.notifyDataSetChanged();
				}
				// The buttons come back after 750 ms plus 500 ms for each further command; three
				// buttons give 750 + 2 × 500 = 1750 ms.
				ThreadManager.postMainDelayed(tag, "enabled save btn", new ReenableButtonsRunnable(this), (750 + ((buttons.size() - 1) * 500)));
			} else {
				saveButton.setEnabled(false);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ViewIds.menu_reset) {
			// In edit mode the dialog offers to remove the stored group, otherwise to discard the
			// draft. buttonGroup must be non-null in edit mode, since its name goes into the
			// message. The dialog is kept in a field so onStop can dismiss it.
			dialog = new AlertDialog.Builder(getActivity())
					.setTitle(editMode ? StringIds.custom_remote_dialog_remove_title : StringIds.custom_remote_dialog_discard_title)
					.setMessage(editMode ? getString(StringIds.custom_remote_dialog_remove_msg, buttonGroup.getName().replace("\n", " ")) : getString(StringIds.custom_remote_dialog_discard_msg))
					.setPositiveButton(getString(StringIds.ok).toUpperCase(), new DialogConfirmListener(this))
					.setNegativeButton(getString(StringIds.cancel).toUpperCase(), new DialogDismissListener(this)).create();
			dialog.show();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public String getFragmentTag() {
		return super.getFragmentTag();
	}

	@Override
	public boolean isTabbed() {
		// When setArgs had pruned stale buttons, canEnter(0) is called on the room before the tab
		// state is reported.
		if (dirty) {
			ControlManager.instance.getCurrentRoom().canEnter(0);
		}
		return super.isTabbed();
	}

	@Override
	public void refresh() {
		List<Integer> optionsMenus = new ArrayList<Integer>();
		optionsMenus.add(ViewIds.menu_reset);
		pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, getString(StringIds.custom_remote_setup_title), optionsMenus);
		navigate(pendingRequest);
	}

	/**
	 * Changes and returns the same list. A command is removed when another button already uses it
	 * on this device (ids compared ignoring case), while the spinner's own selection is kept.
	 * Example: buttons Power and Mute on device tv with Mute selected remove Power only.
	 */
	final List<String> removeUsedCommands(List<String> commands, String selected, Device2 device) {
		if (null != buttons && !buttons.isEmpty()) {
			for (int i = 0; i < buttons.size(); i++) {
				if (commands.contains(buttons.get(i).getCommandName()) && !buttons.get(i).getCommandName().equals(selected) && buttons.get(i).getCommandValue().equalsIgnoreCase(device.getDeviceId())) {
					commands.remove(buttons.get(i).getCommandName());
				}
			}
		}
		return commands;
	}
}

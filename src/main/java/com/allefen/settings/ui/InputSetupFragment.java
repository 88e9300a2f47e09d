/*
 * Screen for editing one activity's volume device and the inputs of its tv, av and other devices
 * in a room. onCreateView picks the room, the back target and the activity id, which comes from a
 * comma-separated cycle list or a plain argument. onActivityCreated, refresh and onActivityResult
 * put the refresh flag into the arguments and call setArgs. setArgs sorts the room's devices by
 * version, rebuilds every list row and attaches the item and action button listeners. Those
 * listeners in this package read and write the package-private fields directly. showSetupDialog
 * then walks the remaining cycle tokens one dialog at a time.
 */
package com.allefen.settings.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.model.Input;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.Color2;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;
import com.allefen.util.RoomChangeDialog;

import java.util.ArrayList;
import java.util.List;

public class InputSetupFragment extends BaseFragment2 {

    private ListView listView;

    /**
     * Set in onCreateView from activityId. setArgs, refresh and onActivityCreated all dereference
     * it.
     */
    ActivityControl activityControl;

    private SettingsAdapter adapter;

    private View rootView;
    private LayoutInflater inflater;
    private AlertDialog setupDialog;

    /**
     * Inputs of each device slot, filled from the device data in setArgs.
     */
    Input[] tvInputs;
    Input[] avInputs;
    Input[] otherInputs;

    /**
     * Labels that run in parallel with the inputs: the input string followed by 1, 2, 3, so three
     * inputs give three labels ending in 1 to 3.
     */
    List<String> tvInputNames;
    List<String> avInputNames;
    List<String> otherInputNames;

    /**
     * Filled by version in setArgs; a later device of the same group in the room overwrites an
     * earlier one in that slot.
     */
    Device2 tvDevice;
    Device2 avDevice;
    /**
     * volumeDevice is set from volumeOverride only when the action button applies the changes;
     * audioDevice mirrors activityControl.getDevice(0).
     */
    Device2 volumeDevice;
    Device2 audioDevice;
    Device2 otherDevice;
    /**
     * Pending volume choice from the volume dialog. For display it wins over audioDevice until the
     * changes are applied.
     */
    Device2 volumeOverride = null;

    /**
     * Chosen input keys per slot. Null means nothing is picked yet, so setArgs loads the
     * activity's current input. A value may also equal the do-not-switch text, which is compared
     * ignoring case.
     */
    String tvInputId = null;
    String avInputId = null;
    String otherInputId = null;

    /**
     * Ids split from cycle_activities. Index 0 is this screen's activity; later ones are offered
     * after the changes are applied.
     */
    String[] cycleTokens;
    /**
     * Returned as this fragment's tag; it defaults to RoomOverviewFragment's class name.
     */
    String backClazz;

    private TextView tvInputText;
    private TextView avInputText;
    private TextView otherInputText;
    private TextView volumeStatusText;

    String activityId;

    RoomControl room = null;
    /**
     * These start true and are recomputed in setArgs, where a slot stays enabled only with a
     * device that has at least one input.
     */
    boolean tvEnabled = true;
    boolean avEnabled = true;
    boolean otherEnabled = true;

    RoomChangeDialog taskHandle = null;

    static final String TAG = InputSetupFragment.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        this.rootView = inflater.inflate(LayoutResources.config_activity_view, container, false);

        listView = (ListView) rootView.findViewById(ViewIds.list);

        // A room argument selects the room by id; without it the current room is used.
        if (arguments.containsKey("room"))
            room = ControlManager.instance.getRoomById(arguments.getString("room"));
        else
            room = ControlManager.instance.getCurrentRoom();

        if (arguments.containsKey("back_to_clazz"))
            backClazz = arguments.getString("back_to_clazz");
        else
            backClazz = RoomOverviewFragment.class.getName();

        // check if we need to continue activity cycle
        if (arguments.containsKey("cycle_activities")) {
            // The first token becomes the activity; for example, a,b gives tokens [a, b] and
            // activityId a.
            cycleTokens = arguments.getString("cycle_activities", "").split(",");
            activityId = cycleTokens[0];
        } else {
            activityId = arguments.getString("activity_id");
        }

        // if no activity id, we're out
        if (activityId == null) {
            Logger2.error(TAG, "no activity_id specified. this is bad.");

            return null;
        } else {
            activityControl = ControlManager.instance.getActivityById(activityId);
            return rootView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void setArgs(Bundle args) {
        super.setArgs(args);

        // Rebuilds only once rooms are loaded and the bundle asks for it. The flag is then removed
        // from the stored arguments.
        if (ContentRoomManager.roomsLoaded.get() && args.getBoolean("refresh", false)) {
            arguments.remove("refresh");

            for (Device2 device : ControlManager.getRoomDevices(room)) {
                // Versions 1 and 10 fill the tv slot; 5, 23 and 13 the av slot; and 24 the other
                // slot. Any other version is skipped.
                switch (device.getData().getVersion()) {
                    case 1:
                    case 10:
                        tvDevice = device;
                        tvInputs = tvDevice.getData().getInputs();
                        tvInputNames = new ArrayList<String>();
                        for (int i = 0; i < tvInputs.length; i++) {
                            tvInputNames.add(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.input) + " " + (i + 1));
                        }

                        tvEnabled = tvInputs.length > 0;
                        // The activity's stored input is loaded only while no pick is pending, so
                        // a value from onActivityResult survives the refresh.
                        if (tvInputId == null) tvInputId = activityControl.getInput(tvDevice);
                        break;
                    case 5:
                    case 23:
                    case 13:
                        avDevice = device;
                        avInputs = avDevice.getData().getInputs();
                        avInputNames = new ArrayList<String>();
                        for (int i = 0; i < avInputs.length; i++) {
                            avInputNames.add(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.input) + " " + (i + 1));
                        }
                        avEnabled = avInputs.length > 0;
                        if (avInputId == null) avInputId = activityControl.getInput(avDevice);
                        break;
                    case 24:
                        // other device
                        otherDevice = device;
                        otherInputs = otherDevice.getData().getInputs();
                        otherInputNames = new ArrayList<String>();
                        for (int i = 0; i < otherInputs.length; i++) {
                            otherInputNames.add(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.input) + " " + (i + 1));
                        }

                        otherEnabled = otherInputs.length > 0;
                        if (otherInputId == null) otherInputId = activityControl.getInput(otherDevice);
                        break;
                }
            }

            listView.setBackgroundColor(getResources().getColor(Color2.list_background));
            listView.setOnItemClickListener(new InputListItemClickListener(this, args));

            // Each rebuild starts a new adapter, so rows do not pile up across refreshes. Their
            // order is what InputListItemClickListener's positions depend on.
            adapter = new SettingsAdapter();

            View header = inflater.inflate(LayoutResources.settings_header_row, null, false);
            TextView tv = (TextView) header.findViewById(ViewIds.text);
            tv.setText(StringIds.header_volume_setting);

            adapter.addView(header, false);

            LinearLayout layout = (LinearLayout) inflater.inflate(LayoutResources.two_vertical_textviews, null, false);
            ((TextView) layout.findViewById(ViewIds.text1)).setText(StringIds.volume_controlled_on);

            // With neither a tv nor an av device the screen pops back, but the rest of this
            // rebuild still runs.
            if (tvDevice == null && avDevice == null) {
                Logger2.debug(TAG, "er... no tv and no av, just go back");
                FragmentNavigator.popBackStackTo(TAG, getActivity());
            }

            volumeStatusText = (TextView) layout.findViewById(ViewIds.text2);

            // The volume row shows the override if one is set, else device 0 of the activity.
            // Versions 1 and 10 get their own type strings; others go through getDeviceTypeName.
            // If both devices are null the status text is left unset.
            audioDevice = activityControl.getDevice(0);
            Device2 test = volumeOverride != null ? volumeOverride : audioDevice;
            if (test != null) {
                String deviceType;
                if (test.getData().getVersion() == 1 || test.getData().getVersion() == 10) {
                    deviceType = Settings2.get(AppSettings.APP_CONTEXT).getString(
                            test != null && test.getData().getVersion() == 10 ? StringIds.DeviceType10 : StringIds.DeviceType1);
                } else {
                    deviceType = DeviceUtils.getDeviceTypeName(Settings2.get(AppSettings.APP_CONTEXT), test.getData().getVersion());
                }

                volumeStatusText.setText(test.getData().getBrand() + " " + deviceType);
            }
            adapter.addView(layout, true);

            // A slot without a device is disabled here, even though its flag started true.
            if (tvDevice == null || tvInputs.length == 0)
                tvEnabled = false;

            if (avDevice == null || avInputs.length == 0)
                avEnabled = false;

            if (otherDevice == null || otherInputs.length == 0)
                otherEnabled = false;

            // if there are no inputs to set, we don't even show the labels
            if (tvEnabled || avEnabled || otherEnabled) {
                // input header
                header = inflater.inflate(LayoutResources.settings_header_row, null, false);
                tv = (TextView) header.findViewById(ViewIds.text);
                tv.setText(StringIds.header_input_setting);

                adapter.addView(header, false);

                // do we have/allow TV inputs?
                if (tvEnabled) {
                    layout = (LinearLayout) inflater.inflate(LayoutResources.two_vertical_textviews, null, false);
                    ((TextView) layout.findViewById(ViewIds.text1)).setText(tvDevice.getData().getBrand() + " "
                            + Settings2.get(AppSettings.APP_CONTEXT).getString(
                            tvDevice != null
                                    && tvDevice.getData().getVersion() == 10 ? StringIds.label_projector_input : StringIds.label_tv_input));
                    tvInputText = (TextView) layout.findViewById(ViewIds.text2);
                    tvInputText.setText(StringIds.not_configured);

                    // The row says not configured unless the stored id matches a key in tvInputs;
                    // then the label at that index is shown. For example, a match at index 2 shows
                    // the label ending in 3. The do-not-switch text is shown as it is.
                    if (tvInputId != null) {
                        if (!tvInputId.equalsIgnoreCase(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.do_not_switch))) {
                            for (int i = 0; i < tvInputs.length; i++) {
                                if (!tvInputId.equals(tvInputs[i].getKey()))
                                    continue;

                                tvInputText.setText(tvInputNames.get(i));
                                break;
                            }
                        } else {
                            tvInputText.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.do_not_switch));
                        }
                    }

                    adapter.addView(layout, true);
                }

                if (avEnabled) {
                    layout = (LinearLayout) inflater.inflate(LayoutResources.two_vertical_textviews, null, false);
                    ((TextView) layout.findViewById(ViewIds.text1)).setText(avDevice.getData().getBrand() + " " + Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.label_stereo_input_new,DeviceUtils.getDeviceTypeName(Settings2.get(AppSettings.APP_CONTEXT), avDevice.getData().getVersion())));
                    avInputText = (TextView) layout.findViewById(ViewIds.text2);
                    avInputText.setText(StringIds.not_configured);

                    if (avInputId != null) {
                        if (!avInputId.equalsIgnoreCase(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.do_not_switch))) {
                            for (int i = 0; i < avInputs.length; i++) {
                                if (!avInputId.equals(avInputs[i].getKey()))
                                    continue;

                                avInputText.setText(avInputNames.get(i));
                                break;
                            }
                        } else {
                            avInputText.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.do_not_switch));
                        }
                    }

                    adapter.addView(layout, true);
                }

                if (otherEnabled) {
                    layout = (LinearLayout) inflater.inflate(LayoutResources.two_vertical_textviews, null, false);
                    ((TextView) layout.findViewById(ViewIds.text1)).setText(otherDevice.getData().getBrand() + " "
                            + Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.label_stereo_input_new, DeviceUtils.getDeviceTypeName(Settings2.get(AppSettings.APP_CONTEXT), otherDevice.getData().getVersion())));

                    otherInputText = (TextView) layout.findViewById(ViewIds.text2);
                    otherInputText.setText(StringIds.not_configured);

                    if (otherInputId != null) {
                        if (!otherInputId.equalsIgnoreCase(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.do_not_switch))) {
                            for (int i = 0; i < otherInputs.length; i++) {
                                if (!otherInputId.equals(otherInputs[i].getKey()))
                                    continue;

                                otherInputText.setText(otherInputNames.get(i));
                                break;
                            }
                        } else {
                            otherInputText.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.do_not_switch));
                        }
                    }

                    adapter.addView(layout, true);
                }
            }

            // The action button gets a new listener with the current args on each rebuild.
            rootView.findViewById(ViewIds.action_btn).setOnClickListener(new ActionButtonClickListener(this, args));

            listView.setAdapter(adapter);
        }

    }

    @Override
    public void onStop() {
        // The keyboard is hidden and both dialogs are dismissed on stop, so none stays up over the
        // next screen.
        super.onStop();
        ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                getActivity().getWindow().getDecorView().getWindowToken(), 0);

        if (taskHandle != null)
            taskHandle.dismissDialog();

        if (setupDialog != null && setupDialog.isShowing())
            DialogUtils.dismissDialog(setupDialog);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stores the edit title and requests a rebuild. If rooms are not loaded yet, the rebuild
        // is left to the refresh that onResume runs.
        arguments.putString("category", Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.edit_something, activityControl.getName()));
        arguments.putBoolean("refresh", true);

        if (ContentRoomManager.roomsLoaded.get()) {
            setArgs(arguments);
        }

    }

    /**
     * Asks whether to set up the next activity of the cycle. tokens[1] names it, and the tokens
     * from index 1 on are joined with commas for the confirm listener, along with an empty bundle.
     * For example, [a, b, c] asks about b and passes b,c. At least two tokens are needed, and skip
     * calls this again with the first token dropped.
     */
    void showSetupDialog(String[] tokens) {

        Bundle args = new Bundle();

        StringBuilder sb = new StringBuilder();
        sb.append(tokens[1]);
        if (tokens.length > 2) {
            for (int i = 2; i < tokens.length; i++) {
                sb.append(",").append(tokens[i]);
            }
        }
        Logger2.debug(TAG, "tokens..." + sb.toString());

        ActivityControl parentActivity = ControlManager.instance.getActivityById(tokens[1]);
        String deviceName = parentActivity.getName();

        setupDialog = new AlertDialog.Builder(getActivity()).setTitle(StringIds.set_up)
                .setMessage(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.input_setup_for_activity, deviceName))
                .setNegativeButton(StringIds.label_skip, new SetupSkipClickListener(this, tokens))
                .setPositiveButton(StringIds.yes, new SetupConfirmClickListener(this, args, sb)).create();
        DialogUtils.showDialog(setupDialog);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 200, the target_code put in by buildInputArgs, is handled. The
        // returned id is looked up, and its version picks the slot whose input id is replaced,
        // using the same groups as setArgs. An absent id or unknown device changes nothing.
        if (requestCode == 200) {
            // from input picker
            String id = data.getStringExtra("id");

            if (id != null) {
                Device2 device = ControlManager.instance.getDeviceById(id);

                if (device != null) {
                    switch (device.getData().getVersion()) {
                        case 1:
                        case 10:
                            tvInputId = data.getStringExtra("input");
                            break;
                        case 5:
                        case 23:
                        case 13:
                            // stereo/receiver
                            avInputId = data.getStringExtra("input");
                            break;
                        case 24:
                            // other device
                            otherInputId = data.getStringExtra("input");
                            break;
                    }

                    arguments.putBoolean("refresh", true);
                    setArgs(arguments);
                }
            }
        }
    }

    @Override
    public String getFragmentTag() {
        return backClazz;
    }

    @Override
    public void refresh() {

        if (pendingRequest == null) {
            String txt = Settings2.get(AppSettings.APP_CONTEXT).getResources().getString(StringIds.edit_something, activityControl.getName());
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, txt, null);
        }

        arguments.putBoolean("refresh", true);
        setArgs(arguments);

        navigate(pendingRequest);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // A restored view is rebuilt as on resume, so refresh can run twice, since onResume also
        // calls it.
        super.onViewStateRestored(savedInstanceState);
        refresh();
    }

    /**
     * Packs the arguments for InputSelectFragment. Callers pass the device id as the first
     * parameter, stored as id, which onActivityResult looks up later. inputNames must really be an
     * ArrayList because of the cast; setArgs builds them that way.
     */
    final Bundle buildInputArgs(String title, String activity, String input, List<String> inputNames, Input[] inputs) {
        Bundle b = new Bundle();
        b.putString("id", title);
        b.putString("activity_id", activity);
        b.putString("input", input);
        b.putStringArrayList("inputNames", (ArrayList<String>) inputNames);
        b.putParcelableArray("inputs", inputs);
        b.putInt("target_code", 200);
        b.putString("from", InputSetupFragment.class.getName());

        return b;
    }
}

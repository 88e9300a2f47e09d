/*
 * Shows the commands that can be learned for one device and tells the control pad to refresh when
 * more of them are learned. onCreate looks up the device by the "id" argument. setArgs runs from
 * onViewStateRestored and refresh, and works only once rooms are loaded. It rebuilds the list from
 * the category's code map plus any extra keys in the device's codesets, binds it through
 * DeviceCommandAdapter and compares the learned count with a stored baseline. A button opens
 * NewCodeClickListener's dialog for naming a new command.
 */
package com.allefen.settings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.ir.model.IrCodeset;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceNames;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IrLearningCommandListFragment extends BaseFragment2 {

    final static private String TAG = IrLearningCommandListFragment.class.getName();

    private ListView listView;

    /**
     * Package-visible so the new-code dialog listeners can read the device model through this
     * fragment.
     */
    Device2 device;

    private DeviceCommandAdapter adapter;

    /**
     * Key and label pairs, here always the same string. setArgs clears and refills this list, and
     * the adapter is given this same list.
     */
    private List<Pair<String, String>> commands = new ArrayList<Pair<String, String>>();

    /**
     * Baseline of learned commands; a negative value is treated as unset.
     */
    private int learnedCount = -1;

    /**
     * Called when the fragment is first created.
     *
     * @param savedInstanceState the last saved instance
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = arguments.getString("id");
        device = ControlManager.instance.getDeviceById(id);
        // A failed lookup pops the back stack but onCreate still runs to the end; setArgs guards
        // on device != null.
        if (device == null) {
            Logger2.error(getClass().getName(), "device not found for id: " + id);
            FragmentNavigator.popBackStackTo(IrLearningCommandListFragment.TAG, getActivity());
        }
        Logger2.info(getClass().getName(), "device id: " + id);
    }

    @Override
    public void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Without loaded rooms the list stays empty until a later setArgs call finds them loaded.
        if (ContentRoomManager.roomsLoaded.get()) {
            setArgs(arguments);
        }
    }

    /**
     * Linear search by key, so the extra-command loop in setArgs costs one full scan per codeset
     * key.
     */
    private boolean containsCommand(String cmd) {
        boolean contains = false;

        for (Pair<String, String> entry : commands) {
            if (entry.first.equals(cmd)) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout parent = (LinearLayout) inflater.inflate(LayoutResources.ir_learning_cmd_list, container, false);
        listView = (ListView) parent.findViewById(ViewIds.list);

        ((Button) parent.findViewById(ViewIds.learn_new_code_btn)).setOnClickListener(new NewCodeClickListener(this, inflater, parent));

        return parent;
    }

    /**
     * Counts pairs whose key has a stored codeset. Example: keys Power, VolUp and Mute with
     * codesets for Power and Mute give 2.
     */
    private int countLearnedCommands(final Map<String, IrCodeset> codeMap, final List<Pair<String, String>> commandPairs) {
        int learnedCount = 0;

        for (Pair<String, String> entry : commandPairs) {
            learnedCount = codeMap.containsKey(entry.first) ? learnedCount + 1 : learnedCount;
        }

        return learnedCount;
    }

    @Override
    public void setArgs(final Bundle args) {
        super.setArgs(args);

        // Both conditions must hold: rooms loaded and a device found in onCreate.
        if (ContentRoomManager.roomsLoaded.get() && device != null) {
            commands.clear();
            // Null when the device category has no entry in codeMaps.
            List<String> commandSet = DeviceNames.codeMaps.get(device.getCategory());

            if (commandSet == null) {
                // we don't have a code map for the device
                Logger2.warn(getClass().getName(), "no code map support for device type: " + device.getCategory());
                // Leaves the screen and returns, so no adapter is bound for an unsupported
                // category.
                FragmentNavigator.popBackStackTo(TAG, getActivity());
                return;
            }

            // Keeps the code map order and uses each entry as both key and label; "Delay" is
            // skipped here and in the next loop.
            for (int i = 0; i < commandSet.size(); i++) {
                // skip the Delay command
                if (!commandSet.get(i).equals("Delay")) {
                    commands.add(Pair.create(commandSet.get(i), commandSet.get(i)));
                }
            }

            // add in additional learned commands not found in the code map
            for (String cmd : device.getData().getCodesets().keySet()) {
                // Only codeset keys not already listed are appended, so each learned command
                // appears once.
                if (!containsCommand(cmd) && !cmd.equals("Delay")) {
                    commands.add(Pair.create(cmd, cmd));
                }
            }

            // A new adapter is built on every call instead of notifying the old one.
            adapter = new DeviceCommandAdapter(getActivity(), LayoutResources.ir_learning_row, commands, device);
            listView.setAdapter(adapter);

            // see how many of the defined commands have been learned
            int currentLearnedCount = countLearnedCommands(device.getData().getCodesets(), commands);
            // The first run stores the current count as the baseline, so no broadcast fires then.
            // Example: baseline 3 and now 4 sets the baseline to 4 and sends one broadcast; a drop
            // to 2 keeps 3 and sends nothing.
            learnedCount = learnedCount < 0 ? currentLearnedCount : learnedCount;
            if (learnedCount < currentLearnedCount) {
                // more commands learned, so ask the control pad to refresh
                learnedCount = currentLearnedCount;
                Intent intent = new Intent("refresh_control_pad");
                // Sent through LocalBroadcastManager, so only receivers registered in this app
                // process get it.
                LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(intent);
            }
        }
    }

    @Override
    public void refresh() {
        // The view state is built once and reused on later refreshes.
        if (pendingRequest == null) {
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden,
                    getResources().getString(StringIds.learn_new_code), null);
        }

        navigate(pendingRequest);

        // Runs after navigate so the list is rebuilt each time the screen is refreshed.
        setArgs(arguments);
    }
}

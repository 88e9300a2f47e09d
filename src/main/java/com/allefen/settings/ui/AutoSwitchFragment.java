/*
 * Shows the auto room switch flag from WidgetSettings as an on/off switch above the list of rooms.
 * onCreateView shows the stored flag, the toggle listeners write it, and an overlay view is
 * visible while the flag is off. onActivityCreated creates the room adapter, and then
 * onViewStateRestored runs setArgs. setArgs loads the rooms from ControlManager, attaches the
 * listeners and redraws the list. The adapter and listeners read this fragment's package-visible
 * fields directly.
 */
package com.allefen.settings.ui;

import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;

import java.util.List;

public class AutoSwitchFragment extends BaseFragment2 {
    TextView settingsText;
    SwitchCompat toggle;
    View settingsOff;

    private ListView roomList;
    private View toggleLayout;

    RoomListAdapter roomAdapter;

    /**
     * Read by RoomListAdapter. It stays null until setArgs runs, and the adapter treats null as no
     * rooms.
     */
    List<RoomControl> rooms;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutResources.auto_switch_room_layout, container, false);
        settingsText = (TextView) view.findViewById(ViewIds.auto_switch_settings_text);
        toggle = (SwitchCompat) view.findViewById(ViewIds.auto_switch_toggle);
        roomList = (ListView) view.findViewById(ViewIds.auto_switch_room_list);
        settingsOff = view.findViewById(ViewIds.room_switch_settings_off);
        toggleLayout = view.findViewById(ViewIds.room_switch_toggle_layout);

        // The label and the switch start from the stored setting. The change listener is attached
        // only later, in setArgs, so this first setChecked writes nothing back.
        settingsText.setText(WidgetSettings.isAutoRoomSwitchEnabled() ? StringIds.label_on : StringIds.label_off);
        toggle.setChecked(WidgetSettings.isAutoRoomSwitchEnabled());

        // A tap anywhere on the toggle row flips the switch through ToggleLayoutClickListener.
        toggleLayout.setOnClickListener(new ToggleLayoutClickListener(this));

        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Passes the inherited bundle to setArgs. The adapter created in onActivityCreated, which
        // runs first, must already exist for the notify call there.
        setArgs(bundle);
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        roomAdapter = new RoomListAdapter(this);
        roomList.setAdapter(roomAdapter);
    }

    @Override
    public void setArgs(Bundle args) {
        super.setArgs(args);
        // Reloads the rooms on every call and then redraws the list from them.
        rooms = ControlManager.instance.getRooms();
        toggle.setOnCheckedChangeListener(new ToggleCheckedListener(this));
        // The overlay follows the setting: visible while auto switching is off and gone while it
        // is on, the same rule ToggleCheckedListener applies on a change.
        settingsOff.setVisibility(WidgetSettings.isAutoRoomSwitchEnabled() ? View.GONE : View.VISIBLE);
        settingsOff.setOnClickListener(new HijackClickListener(this));
        roomAdapter.notifyDataSetChanged();
        roomList.setOnItemClickListener(new RoomItemClickListener(this));
    }

    @Override
    public void refresh() {
        // The ViewState is built only once and reused on later refreshes.
        if (pendingRequest == null)
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, getString(StringIds.auto_switch_room_label), null);
        navigate(pendingRequest);
    }
}

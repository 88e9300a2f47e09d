/*
 * Lets the user name a new room during setup. onCreateView wires the name field to listeners that
 * gate the next button, and setArgs shows the single existing room with a rename control, or hides
 * that section when there are several rooms. Tapping next rejects a name already used by a room
 * and hides the keyboard. By country, it then opens ProviderSelectionFragment or builds a
 * RoomControl and opens device type selection or JIT setup. Arguments are copied into the saved
 * instance state and back, so they survive recreation.
 */
package com.allefen.setup;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.apiv2.client.PeelCloud;
import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.LearningDevice;
import com.allefen.control.ProntoManager;
import com.allefen.control.RoomControl;
import com.allefen.data.ContentRoom;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.ui.RoomRenameListener;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.AdjustResizeHelper;
import com.allefen.util.Country;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;

public class RoomNameSetupFragment extends BaseFragment2 {
    private final static String TAG = RoomNameSetupFragment.class.getName();

    private View 				topDivider;
    private View 				bottomDivider;
    /**
     * Package-private so RoomNameEditorActionListener can read the typed name.
     */
    EditText 				roomNameInput;
    private CheckedTextView     roomNameLabel;
    private View                roomEditContainer;
    private View                addRoomLabel;
    private View                renameIcon;

    /**
     * Kept so onStop can dismiss it if it is still showing.
     */
    private AlertDialog			nameExistsDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(LayoutResources.setup_name, container, false);

        roomNameInput = (EditText) root.findViewById(ViewIds.room_name);
        View nextButton = root.findViewById(ViewIds.room_next);
        roomNameLabel = (CheckedTextView) root.findViewById(ViewIds.name);
        roomEditContainer = root.findViewById(ViewIds.room_edit_container);
        addRoomLabel = root.findViewById(ViewIds.add_room_label);
        renameIcon = root.findViewById(ViewIds.rename_icon);
        topDivider = root.findViewById(ViewIds.divider1);
        bottomDivider = root.findViewById(ViewIds.divider2);

        AdjustResizeHelper.attach(getActivity());
        // Next starts disabled; the editor listener enables it once the trimmed name is non-empty.
        nextButton.setEnabled(false);
        // Next clicks are handled by this fragment's onClick.
        nextButton.setOnClickListener(this);

        roomNameInput.addTextChangedListener(new RoomNameTextWatcher(this, nextButton));
        roomNameInput.setOnEditorActionListener(new RoomNameEditorActionListener(this, nextButton));

        // A passed current_room_name becomes the label; setArgs may replace it once rooms are
        // loaded.
        if(arguments.containsKey("current_room_name")) {
            roomNameLabel.setText(arguments.getString("current_room_name"));
        }

        return root;
    }

    @Override
    public void onStop() {
        // Focus is cleared and the keyboard hidden when the fragment stops; an open name-exists
        // dialog is dismissed before super.onStop.
        roomNameInput.clearFocus();
        DeviceUtils.hideKeyboard(getActivity(), getActivity().getWindow().getDecorView());
        if(nameExistsDialog != null && nameExistsDialog.isShowing()) {
            DialogUtils.dismissDialog(nameExistsDialog);
        }
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // refresh applies the action bar state, then setArgs re-applies the current arguments to
        // the views created in onCreateView.
        refresh();
        setArgs(arguments);
    }

    @Override
    public void setArgs(Bundle args) {
        super.setArgs(args);
        // Nothing changes until rooms are loaded.
        if (ContentRoomManager.roomsLoaded.get()) {
            ContentRoom[] rooms = ContentRoomManager.getUser().getRooms();
            // With one room its name is shown and the rename icon is wired; with none the label is
            // left as it is. Two or more rooms hide the dividers, the add-room label and the edit
            // container.
            if (rooms == null || rooms.length <= 1) {
                if (rooms != null && rooms.length > 0) {
                    final ContentRoom r = rooms[0];
                    roomNameLabel.setText(r.getName());

                    // After a successful rename, ActivityResultCallback sets RESULT_OK on the host
                    // activity.
                    renameIcon.setOnClickListener(new RoomRenameListener(getActivity(), null, roomNameLabel, r, new ActivityResultCallback(this)));
                }
            } else {
                topDivider.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.GONE);
                addRoomLabel.setVisibility(View.GONE);
                roomEditContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // transfer any values from the saved instance state of this fragment into the arguments
        if (savedInstanceState != null)
            arguments.putAll(savedInstanceState);

        // request focus on the input
        roomNameInput.requestFocus();

        // Any restored room_name is dropped, so the arguments hold a name only after next is
        // tapped again.
        arguments.remove("room_name");
    }

    @Override
    public void onClick(View v) {
        // Ignored until rooms are loaded, so the duplicate check runs against the loaded room
        // list.
        if (ContentRoomManager.roomsLoaded.get() && ViewIds.room_next == v.getId()) {
            new AnalyticsEvent().setEventId(117).setContextId(DeviceUtils.getContextId(getArgs())).send();

            final String roomName = roomNameInput.getText().toString();
            boolean exists = false;
            for(RoomControl room: ControlManager.instance.getRooms()) {
                // The match is exact and case-sensitive: Den and den count as different names.
                if (roomName.equals(room.getRoomData().getName())) {
                    exists = true;
                    break;
                }
            }
            if(exists) {
                nameExistsDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(StringIds.room_name_exists_title)
                    .setMessage(getResources().getString(StringIds.room_name_exists_msg, roomName))
                    .setPositiveButton(StringIds.ok, null)
                    .create();
                DialogUtils.showDialog(nameExistsDialog);
                // Returning here leaves the user on this screen with the typed name intact.
                return;
            }

            // Only a non-empty name is stored in the arguments and sent with the analytics event.
            if (!roomName.isEmpty()) {
                arguments.putString("room_name", roomName);
                new AnalyticsEvent().setEventId(636).setContextId(105).setRoomName(roomName).send();
            }

            // hide the keyboard early
            final InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before any navigation, so it does not carry over to the next
            // screen.
            mgr.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);

            Country country = CountryUtils.findCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE));
            // Without a known country nothing navigates and the tap has no further effect.
            if (country == null) {
                return;
            }
            // The next fragment gets its own bundle with the name and add flags, separate from
            // this fragment's arguments.
            final Bundle b = new Bundle();
            b.putString("room_name", roomName);
            b.putBoolean("isAdd", true);
            b.putBoolean("is_adding_more_room", true);
            // Pronto countries continue in ProviderSelectionFragment; others get a room built here, with a
            // fresh id and a LearningDevice activity, passed as a parcelable.
            if (ProntoManager.supportsPronto(CountryUtils.parseCountry(country.getCountryCode()))) {
                Logger2.debug(TAG, " xxx submit SetupMainSelectionFragment in: " + TAG);
                b.putBoolean("jit_setup_flow", true);
                b.putBoolean("pronto_setup_flow", true);
                FragmentNavigator.addFragmentToBackStackDefault(getActivity(), ProviderSelectionFragment.class.getName(), b);
            } else {
                final RoomControl room = new RoomControl(roomName);
                room.getRoomData().setPosition(ContentRoomManager.nextRoomId());
                room.setFruit(LearningDevice.create(0, null));
                b.putParcelable("room", room);
                b.putBoolean("jit_tv_setup", true);
                if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) != CountryCode.US) {
                    b.remove("def_zipcode");
                }
                //show device type selection if device is offline
                final Boolean isOfflineSetupSupported = Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false);
                if (isOfflineSetupSupported && PeelCloud.isOffline()) {
                    FragmentNavigator.showFragment(getActivity(), DeviceTypeSelectionFragment.class.getName(), b);
                } else {
                    FragmentNavigator.showFragment(getActivity(), JitSetupFragment.class.getName(), b);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        /*
		 * Save fragment arguments into the saved instance state
		 */
        outState.putAll(arguments);

        /*
		 * Always call the superclass so it can save the view hierarchy state
		 */
        super.onSaveInstanceState(outState);
    }

    @Override
    public void refresh() {
        // The view state is built once and reused on later refreshes: action bar and indicator
        // shown, logo hidden, titled with the add-room label.
        if (pendingRequest == null) {
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden,
                    getString(StringIds.label_add_room), null);
        }
        navigate(pendingRequest);
    }
}

/*
 * Builds the grouped list of device types the user can still add to a room and hands taps to
 * DeviceTypeClickListener. setArgs does the work: it resolves the room, notes which types the room
 * already holds, and chooses entries by country and the offline setting. It then interleaves group
 * headers into a single row order that the adapter and the listener's list share.
 * onActivityCreated calls it only once rooms are loaded, and it returns early otherwise. When the
 * room already has devices, a Done button opens the control pad.
 */
package com.allefen.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allefen.common.CountryCode;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.DeviceTypeAdapter;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Fragment that prompts the user to select a device type
 */
public class DeviceTypeSelectionFragment extends BaseFragment2 {

    private static final String TAG = DeviceTypeSelectionFragment.class.getName();
    private View rootView;
    private ListView deviceListView;
    /**
     * Resolved in setArgs from the arguments, else the current room, else the room matching the
     * current room id; it may stay null.
     */
    private RoomControl room;
    /**
     * Read once in onCreateView; when true, the online branch in setArgs is taken even for a
     * country CountryUtils does not know.
     */
    private boolean isAddingMoreRoom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutResources.device_type_selection_fragment, container, false);
        deviceListView = (ListView) rootView.findViewById(ViewIds.single_list);
        View footerView = inflater.inflate(LayoutResources.device_type_selection_footer, null);
        if (deviceListView.getFooterViewsCount() == 0)
            deviceListView.addFooterView(footerView);
        isAddingMoreRoom = arguments.getBoolean("is_adding_more_room", false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The category label comes from the application context stored in settings, not from this
        // fragment's own resources.
        arguments.putString("category", Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.choose_device_type_msg));

        // setArgs is given the fragment's own arguments, so the room passed in by the previous
        // screen drives the list; refresh runs either way.
        if (ContentRoomManager.roomsLoaded.get()) {
            setArgs(arguments);
        }
        refresh();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.allefen.navigation.BaseFragment2#setArgs(android.os.Bundle)
     */
    @Override
    public void setArgs(Bundle args) {
        // The base class receives args first, even when rooms are not loaded and the rest of this
        // method is skipped.
        super.setArgs(args);
        if (!ContentRoomManager.roomsLoaded.get()) {
            return;
        }
        // deviceTypes and texts share indexes, and groups maps each type to the group code (100 to
        // 500) that decides its header. A type added twice keeps a single entry in groups.
        ArrayList<Integer> deviceTypes = new ArrayList<Integer>();
        ArrayList<String> texts = new ArrayList<String>();
        LinkedHashMap<Integer, Integer> groups = new LinkedHashMap<Integer, Integer>();
        room = args.getParcelable("room");
        if (room == null) {
            room = ControlManager.instance.getCurrentRoom();
        }
        if (room == null) {
            room = ControlManager.instance.getRoomById(ContentRoomManager.getCurrentRoomId());
        }
        if (room != null) {
            room.canStart();
        }

        // check if a requested device type is already set up
        boolean hasCableBox = false;
        boolean hasTv = false;
        boolean hasAudioAmp = false;
        boolean hasAudioDevice = false;
        boolean hasStreamingDongle = false;
        boolean hasBD = false;
        boolean hasDVD = false;
        boolean hasGM = false;
        boolean hasProjector = false;
        // Each device sets at most one flag by its type: 2 and 20 both count as a cable box, and
        // types not tested here set none.
        for (Device2 device : ControlManager.getRoomDevices(room)) {
            if (device.getData().getDeviceType() == 1) {
                hasTv = true;
            } else if (device.getData().getDeviceType() == 2 || device.getData().getDeviceType() == 20) {
                hasCableBox = true;
            } else if (device.getData().getDeviceType() == 5) {
                hasAudioAmp = true;
            } else if (device.getData().getDeviceType() == 23) {
                hasAudioDevice = true;
            } else if (device.getData().getDeviceType() == 3) {
                hasBD = true;
            } else if (device.getData().getDeviceType() == 4) {
                hasDVD = true;
            } else if (device.getData().getDeviceType() == 10) {
                hasProjector = true;
            } else if (device.getData().getDeviceType() == 13) {
                hasGM = true;
            } else if (device.getData().getDeviceType() == 24) {
                hasStreamingDongle = true;
            }
        }

        CountryCode countryCode = Settings2.get(AppSettings.COUNTRY_ISO_CODE);
        boolean knownCountry = CountryUtils.isKnownCountry(countryCode);

        // The online branch needs offline setup off, a country other than CN, and either a known
        // country or isAddingMoreRoom. Otherwise TV and projector are offered together when the
        // room has neither, and the cable box when it has none.
        if (!Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false) && countryCode != CountryCode.CN && (knownCountry || isAddingMoreRoom)) {
            // only the cable box is offered here
            if (!hasTv && !hasCableBox) {
                deviceTypes.add(2);
                groups.put(2, 100);
                texts.add(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType2));
            }

        } else {
            if (!hasTv && !hasProjector) {
                deviceTypes.add(1);
                groups.put(1, 100);
                texts.add(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType1));
                deviceTypes.add(10);
                groups.put(10, 100);
                texts.add(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType10));
            }
            if (!hasCableBox) {
                deviceTypes.add(2);
                groups.put(2, 100);
                texts.add(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType2));
            }
        }

        // In the US, a room with neither TV nor projector gets a projector entry here, unless one is
        // already listed.
        if (!hasTv && !hasProjector && countryCode == CountryCode.US && !groups.containsKey(10)) {
            Logger2.debug(TAG, " ### Skipping adding projector " + countryCode);
            deviceTypes.add(10);
            groups.put(10, 100);
            texts.add(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType10));
        }

        // Disc players join group 400 although they are added before the audio group 200. The
        // header loop below opens a header whenever the group changes, so the order of adding, not
        // the group code, sets the row order.
        if (!hasBD) {
            deviceTypes.add(3);
            groups.put(3, 400);
            texts.add(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType3));
        }
        if (!hasDVD) {
            deviceTypes.add(4);
            groups.put(4, 400);
            texts.add(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType4));
        }
        
        // The three audio entries share one test: an audio amp, an audio device or a type 13
        // device in the room removes all three.
        if (!hasAudioAmp && !hasAudioDevice && !hasGM) {
            deviceTypes.add(5);
            groups.put(5, 200);
            texts.add(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType5));
        }
        if (!hasAudioAmp && !hasAudioDevice && !hasGM) {
            deviceTypes.add(23);
            groups.put(23, 200);
            texts.add(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType23));
        }
        if (!hasAudioAmp && !hasAudioDevice && !hasGM) {
            deviceTypes.add(13);
            groups.put(13, 200);
            texts.add(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType13));
        }

        // Types 6 and 18 are offered whatever the room holds.
        deviceTypes.add(6);
        groups.put(6, 300);
        texts.add(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType6));
        deviceTypes.add(18);
        groups.put(18, 500);
        texts.add(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType18));

        if (!hasStreamingDongle) {
            deviceTypes.add(24);
            groups.put(24, 500);
            texts.add(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType24));
        }

        // Walks deviceTypes in order, adding a header row before an item whenever its group
        // differs from the previous item's. position counts rows including headers, and
        // deviceGroups records what each row is. Example: a TV-only room in an online, known
        // country lists 3, 4, 5, 23, 13, 6, 18 and 24. That gives rows: header 400, 3, 4, header
        // 200, 5, 23, 13, header 300, 6, header 500, 18, 24.
        int groupType = 0;
        int position = 0;
        String groupString = "";
        DeviceTypeAdapter adapter = new DeviceTypeAdapter(getActivity(), LayoutResources.device_row);
        ArrayList<Integer> deviceGroups = new ArrayList<Integer>();
        for (int i = 0; i < deviceTypes.size(); i++) {
            // add group header when the group changes
            if (deviceTypes.get(i) != 888 && groupType != groups.get(deviceTypes.get(i))) {

                groupType = groups.get(deviceTypes.get(i));
                switch (groups.get(deviceTypes.get(i))) {
                case 100:
                    groupString = Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.device_group_1);
                    break;
                case 200:
                    groupString = Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.device_group_2);
                    break;
                case 300:
                    groupString = Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.device_group_3);
                    break;
                case 400:
                    groupString = Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.device_group_4);
                    break;
                case 500:
                    groupString = Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.device_group_5);
                    break;
                default:
                    break;
                }

                adapter.addHeader(groups.get(deviceTypes.get(i)), position, groupString);
                deviceGroups.add(groups.get(deviceTypes.get(i)));
                position++;
            }
            adapter.addItem(deviceTypes.get(i), position, texts.get(i));
            deviceGroups.add(deviceTypes.get(i));
            position++;
        }

        deviceListView.setAdapter(adapter);
        // The listener gets deviceGroups rather than deviceTypes, so a tapped position maps to the
        // row the adapter drew, headers included. It also gets args, which it may change and pass
        // on.
        deviceListView.setOnItemClickListener(new DeviceTypeClickListener(this, deviceGroups, args));

        // show the Done button once the room has devices
        if (rootView.findViewById(ViewIds.done_btn).getVisibility() == View.GONE && ControlManager.getRoomDevices(room).size() > 0) {
            rootView.findViewById(ViewIds.done_btn).setVisibility(View.VISIBLE);
            // The listener is attached only when the button is first shown; later setArgs calls
            // leave a visible button as it is.
            rootView.findViewById(ViewIds.done_btn).setOnClickListener(new DoneClickListener(this));
        }
    }

    @Override
    public void refresh() {
        if (pendingRequest == null) {
            // Built once: action bar and indicator shown, logo hidden, titled with the device type
            // prompt.
            pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.choose_device_type_msg), null);
        }
        navigate(pendingRequest);
    }

    @Override
    public boolean isTabbed() {
        // Check flow type
        boolean v = false;
        // Returns true only after leaving setup, which happens when both hasEpgRoom and isEpgSetup
        // are false; otherwise it returns false and does nothing.
        if (!DeviceUtils.hasEpgRoom() && !DeviceUtils.isEpgSetup()) {
            Logger2.debug(TAG, "exit when setup a non-epg room");
            DeviceUtils.exitSetup(getActivity());
            v = true;
        }
        return v;
    }

}

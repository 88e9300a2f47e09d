/*
 * Builds one room's settings screen as rows in a LinearLayout: the room name with rename, provider
 * and lineup rows when the room has a live library, a Pronto section, the remotes with edit and
 * delete, the activities, and delete room. setArgs does the whole rebuild, and refresh,
 * reloadWithArgs and onActivityCreated call it. The click-listener classes hold this fragment and
 * call back into it. While the remotes are listed, mainDevice and secondaryDevice are filled, and
 * the activity rows read them later. onResume registers a broadcast receiver, onPause removes it,
 * and onStop closes any open dialog.
 */
package com.allefen.settings.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allefen.common.CountryCode;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.LearningDevice;
import com.allefen.control.ProntoManager;
import com.allefen.control.RoomControl;
import com.allefen.data.ContentRoom;
import com.allefen.data.remote.ProntoDeviceRecord;
import com.allefen.navigation.ActionBarState;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.IndicatorState;
import com.allefen.navigation.LogoState;
import com.allefen.navigation.ViewState;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ProntoEventHandler;

import java.util.Arrays;
import java.util.List;

public class RoomOverviewFragment extends BaseFragment2 {
    static final String TAG = RoomOverviewFragment.class.getName();
    /**
     * Maps device type codes to display strings, filled with twelve entries in onActivityCreated.
     * The capacity of 10 only sizes the first storage, and SparseArray grows past it.
     */
    private final SparseArray<String> deviceTypeNames = new SparseArray(10);
    private LayoutInflater inflater;
    AlertDialog confirmDialog;
    /**
     * Holds whichever delete dialog was opened last, so onStop can close it.
     */
    private AlertDialog deviceDialog;
    ContentRoom oldRoom;
    AlertDialog pendingDialog;
    /**
     * Registered in onResume only for countries with Pronto support. onPause unregisters it and
     * sets it to null, so each resume and pause pair adds and removes one receiver.
     */
    private BroadcastReceiver prontoReceiver;
    ContentRoom room;
    private LinearLayout settingsContainer;
    CheckedTextView roomNameView;
    LiveLibrary liveLibrary;
    String providerName;
    private TextView providerText;
    /**
     * Filled while listing devices. mainDevice comes from types 1 or 10, and secondaryDevice from
     * types 5, 13 or 23. Both are cleared at the start of each rebuild.
     */
    Device2 mainDevice, secondaryDevice;

    /**
     * Only inflates the layout and keeps the container. setArgs adds the rows later and needs both
     * inflater and settingsContainer set first.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View v = inflater.inflate(LayoutResources.room_overview, container, false);
        this.settingsContainer = (LinearLayout) v.findViewById(ViewIds.ll);
        return v;
    }

    /**
     * Rebuilds every row on each resume, so changes made on other screens appear when the user
     * returns.
     */
    public void onResume() {
        super.onResume();
        refresh();
        if (ProntoManager.supportsPronto(Settings2.get(AppSettings.COUNTRY_ISO_CODE))) {
            this.prontoReceiver = new ProntoEventHandler(this).getReceiver();
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.prontoReceiver, new IntentFilter("com.allefen.control.prontoservice.pronto.event"));
        }
    }

    /**
     * Hides the soft keyboard and closes any of the three dialogs still showing, so none stays up
     * after the fragment stops.
     */
    public void onStop() {
        super.onStop();
        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        if (this.deviceDialog != null && this.deviceDialog.isShowing()) {
            DialogUtils.dismissDialog(this.deviceDialog);
        }
        if (this.pendingDialog != null && this.pendingDialog.isShowing()) {
            DialogUtils.dismissDialog(this.pendingDialog);
        }
        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            DialogUtils.dismissDialog(this.confirmDialog);
        }
    }

    /**
     * Reads the room to show, and the previous room, from the fragment's arguments. room must be
     * non-null for setArgs and refresh, which call getName, getId and getControlId on it.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.room = (ContentRoom) this.arguments.getParcelable("room");
        this.oldRoom = (ContentRoom) this.arguments.getParcelable("oldroom");
        if (this.room != null) {
            this.arguments.putString("category", this.room.getName());
        }
        // Each entry is read from the app context's strings and keyed by a type code, the same
        // codes tested in the device and activity checks below.
        this.deviceTypeNames.put(1, Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType1));
        this.deviceTypeNames.put(2, Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType2));
        this.deviceTypeNames.put(3, Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType3));
        this.deviceTypeNames.put(4, Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType4));
        this.deviceTypeNames.put(13, Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType13));
        this.deviceTypeNames.put(5, Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType5));
        this.deviceTypeNames.put(23, Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType23));
        this.deviceTypeNames.put(6, Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType6));
        this.deviceTypeNames.put(10, Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType10));
        this.deviceTypeNames.put(18, Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType18));
        this.deviceTypeNames.put(24, Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType24));
        this.deviceTypeNames.put(25, Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.DeviceType25));
        // When rooms are already loaded, the refresh key makes setArgs build the rows now instead
        // of waiting for a later call.
        if (ContentRoomManager.roomsLoaded.get()) {
            this.arguments.putBoolean("refresh", true);
            setArgs(this.arguments);
        }
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        refresh();
    }

    @SuppressLint({"WrongViewCast"})
    public void setArgs(Bundle args) {
        super.setArgs(args);
        // A rebuild needs loaded rooms and a "refresh" key. The test is for the key, not its
        // value, so after false is written below, later calls with the same Bundle still rebuild.
        if (ContentRoomManager.roomsLoaded.get() && args.containsKey("refresh")) {
            // True only for a known country whose room has no live library yet, and then the
            // provider rows are skipped. Example: known country and no library give true, so the
            // code goes straight to the remotes.
            boolean canReSync = CountryUtils.isKnownCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE)) && ContentRoomManager.getLibraryForRoom(this.room.getId()) == null;
            args.putBoolean("refresh", false);
            // Every rebuild starts from an empty container and clears both device slots, so no row
            // is doubled and no device from an earlier pass reaches the activity checks.
            this.settingsContainer.removeAllViews();
            this.mainDevice = null;
            this.secondaryDevice = null;
            View header = this.inflater.inflate(LayoutResources.roomoverview_settings_header_row, null, false);
            ((TextView) header.findViewById(ViewIds.text)).setText(StringIds.room_name);
            this.settingsContainer.addView(header);
            View viewRow = this.inflater.inflate(LayoutResources.roomoverview_settings_edit_room_row, null, false);
            this.roomNameView = (CheckedTextView) viewRow.findViewById(ViewIds.name);
            // The callback gets the same args Bundle, so a rebuild after a rename still finds its
            // refresh key.
            viewRow.findViewById(ViewIds.rename_icon).setOnClickListener(new RoomRenameListener(getActivity(), this.settingsContainer, this.roomNameView, this.room, new RoomRenameCallback(this, args)));
            this.settingsContainer.addView(viewRow);
            this.roomNameView.setText(this.room.getName());
            // Provider rows appear only outside restricted countries and when canReSync is false.
            // If the country is unknown and the room has no library, the return below leaves only
            // the room-name rows on screen.
            if (!CountryUtils.isRestrictedCountry() && !canReSync) {
                this.liveLibrary = ContentRoomManager.getLibraryForRoom(this.room.getId());
                if (this.liveLibrary == null) {
                    return;
                }
                header = this.inflater.inflate(LayoutResources.roomoverview_settings_header_row, null, false);
                ((TextView) header.findViewById(ViewIds.text)).setText(StringIds.provider);
                this.settingsContainer.addView(header);
                LinearLayout providerContainer = (LinearLayout) this.inflater.inflate(LayoutResources.roomoverview_settings_edit_row, null, false);
                this.providerText = (TextView) providerContainer.findViewById(ViewIds.text);
                providerContainer.findViewById(ViewIds.edit_btn).setOnClickListener(new TvServiceChangeClickListener(this));
                this.settingsContainer.addView(providerContainer);
                View lineupRow = this.inflater.inflate(LayoutResources.roomoverview_settings_edit_row, null, false);
                ((TextView) lineupRow.findViewById(ViewIds.text)).setText(StringIds.channel_lineup);
                lineupRow.findViewById(ViewIds.edit_btn).setOnClickListener(new ChannelLineupClickListener(this));
                this.settingsContainer.addView(lineupRow);
                header = this.inflater.inflate(LayoutResources.roomoverview_settings_edit_row, null, false);
                ((TextView) header.findViewById(ViewIds.text)).setText(StringIds.troubleshoot_channel);
                header.findViewById(ViewIds.edit_btn).setOnClickListener(new TvSetupClickListener(this));
                this.settingsContainer.addView(header);
                View bsDividerRow = new View(getActivity());
                // The BS and CS preset rows are always inflated but added only for the JP country
                // code. Each gets a PresetKeysClickListener with its own tag.
                final View bsRow = this.inflater.inflate(LayoutResources.roomoverview_room_overview_layout, null, false);
                View csDividerRow = new View(getActivity());
                final View csRow = this.inflater.inflate(LayoutResources.roomoverview_room_overview_layout, null, false);
                if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.JP) {
                    ((TextView) bsRow.findViewById(ViewIds.text)).setText(StringIds.preset_keys);
                    ((TextView) bsRow.findViewById(ViewIds.text2)).setText("BS");
                    bsRow.findViewById(ViewIds.arrow).setVisibility(View.VISIBLE);
                    bsRow.setClickable(true);
                    bsRow.setOnClickListener(new PresetKeysClickListener(this, "BS"));
                    this.settingsContainer.addView(bsRow);
                    ((TextView) csRow.findViewById(ViewIds.text)).setText(StringIds.preset_keys);
                    ((TextView) csRow.findViewById(ViewIds.text2)).setText("CS");
                    csRow.findViewById(ViewIds.arrow).setVisibility(View.VISIBLE);
                    csRow.setClickable(true);
                    csRow.setOnClickListener(new PresetKeysClickListener(this, "CS"));
                    this.settingsContainer.addView(csRow);
                }
                // providerName is set only here, and each device row's Bundle carries it. When
                // these rows are skipped, it keeps whatever value an earlier rebuild left.
                this.providerName = this.liveLibrary.getName();
                String packageName = Settings2.get(AppSettings.APP_CONTEXT).getPackageName();
                this.providerText.setText(DeviceUtils.resolveProviderName(this.providerName, packageName, getResources()));
                // For JP, each preset row stays visible only if the resolved MSO name holds its
                // marker. Example: a name containing JP_BS but not JP_CS hides only the CS row.
                if (Settings2.get(AppSettings.COUNTRY_ISO_CODE) == CountryCode.JP) {
                    String msoName = DeviceUtils.resolveProviderName(this.liveLibrary.getMso(), packageName, getActivity().getResources());
                    boolean showBS = msoName.contains("JP_BS");
                    boolean showCS = msoName.contains("JP_CS");
                    if (!showBS) {
                        bsDividerRow.setVisibility(View.GONE);
                        bsRow.setVisibility(View.GONE);
                    }
                    if (!showCS) {
                        csDividerRow.setVisibility(View.GONE);
                        csRow.setVisibility(View.GONE);
                    }
                }
            }
            // The Pronto, remotes, activities and delete-room sections all need the room's control
            // object. With no control for this id, the screen ends after the provider rows.
            RoomControl roomControl = ControlManager.instance.getRoomById(this.room.getControlId());
            if (roomControl != null) {
                // The Pronto row shows the device's name, or a default string, plus its connection
                // state. Its edit button opens RoomDetailClickListener.
                if (isProntoRoom(roomControl)) {
                    Logger2.debug(TAG, "room has pronto, add pronto section to room overview");
                    header = this.inflater.inflate(LayoutResources.roomoverview_settings_header_row, null, false);
                    ((TextView) header.findViewById(ViewIds.text)).setText(StringIds.pronto_roomoverview);
                    this.settingsContainer.addView(header);
                    View prontoEditRow = this.inflater.inflate(LayoutResources.roomoverview_settings_pronto_edit_row, null, false);
                    ((TextView) prontoEditRow.findViewById(ViewIds.pronto_name)).setText(getProntoName(roomControl));
                    boolean isConnected = isProntoConnected(roomControl);
                    TextView prontoIsConnected = (TextView) prontoEditRow.findViewById(ViewIds.pronto_connected_state);
                    prontoIsConnected.setVisibility(View.VISIBLE);
                    if (isConnected) {
                        prontoIsConnected.setText(StringIds.pronto_connected_roomoverview);
                    } else {
                        prontoIsConnected.setText(StringIds.pronto_status_not_connected);
                    }
                    prontoEditRow.findViewById(ViewIds.edit_btn).setOnClickListener(new RoomDetailClickListener(this));
                    this.settingsContainer.addView(prontoEditRow);
                }
                // context is the application context while attached, and null otherwise. It feeds
                // the type-name lookup and the empty-model hint below.
                List<Device2> devices = ControlManager.getRoomDevices(roomControl);
                Context context = null;
                if (getActivity() != null) {
                    context = getActivity().getApplicationContext();
                }
                header = this.inflater.inflate(LayoutResources.roomoverview_settings_header_row, null, false);
                ((TextView) header.findViewById(ViewIds.text)).setText(StringIds.remotes);
                this.settingsContainer.addView(header);
                // Device rows and the custom-remote row appear only when the room has at least one
                // device. The add-device row further down appears either way.
                if (devices.size() >= 1) {
                    for (Device2 device : devices) {
                        View deviceRow = this.inflater.inflate(LayoutResources.roomoverview_device_row_layout, this.settingsContainer, false);
                        // The label is the device name, then its type name, then the description
                        // in brackets when present. Example: name Den with description Main gives
                        // "Den <type name> (Main)".
                        String device_id = DeviceUtils.getDeviceTypeName(context, device.getData().getDeviceType());
                        device_id = device.getData().getName() + " " + device_id;
                        if (device.getData().getDescription() != null) {
                            ((TextView) deviceRow.findViewById(ViewIds.text)).setText(device_id + " (" + device.getData().getDescription() + ")");
                        } else {
                            ((TextView) deviceRow.findViewById(ViewIds.text)).setText(device_id);
                        }
                        ((TextView) deviceRow.findViewById(ViewIds.model)).setText(TextUtils.isEmpty(device.getModel()) ? context.getString(StringIds.edit_model_number_setting_hint) : device.getModel());
                        // One listener serves both the label and the model text, so a tap on
                        // either opens the same action.
                        DeviceActionClickListener deviceListener = new DeviceActionClickListener(this, device, args);
                        deviceRow.findViewById(ViewIds.text).setOnClickListener(deviceListener);
                        deviceRow.findViewById(ViewIds.model).setOnClickListener(deviceListener);
                        // When several devices share these types, the last one listed wins, since
                        // each match overwrites the slot.
                        if (1 == device.getData().getDeviceType() || 10 == device.getData().getDeviceType()) {
                            this.mainDevice = device;
                        } else if (5 == device.getData().getDeviceType() || 13 == device.getData().getDeviceType() || 23 == device.getData().getDeviceType()) {
                            this.secondaryDevice = device;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("device", device.getData().getModel());
                        bundle.putParcelable("room", this.room);
                        bundle.putString("providername", this.providerName);
                        // True only when the room has more than one device. canDeleteDevice
                        // requires it, so a room's only device never gets a delete button.
                        bundle.putBoolean("isRemovable", devices.size() > 1);
                        View editBtn = deviceRow.findViewById(ViewIds.edit_icon);
                        if (canEditDevice(device)) {
                            editBtn.setOnClickListener(new EditDeviceClickListener(this, bundle));
                        } else {
                            editBtn.setVisibility(View.GONE);
                        }
                        View deleteButton = deviceRow.findViewById(ViewIds.delete_icon);
                        if (canDeleteDevice(device, bundle)) {
                            deleteButton.setOnClickListener(new DeleteDeviceClickListener(this, device, bundle));
                        } else {
                            deleteButton.setVisibility(View.GONE);
                        }
                        this.settingsContainer.addView(deviceRow);
                    }
                    RoomControl rControl = ControlManager.instance.getRoomById(this.room.getControlId());
                    // The custom-remote row is added when the room has no device codes or has a
                    // custom remote. Its model and edit views are hidden, leaving only delete.
                    if (!DeviceUtils.hasDeviceCodes(rControl) || DeviceUtils.hasCustomRemote(rControl)) {
                        View customRemoteRow = this.inflater.inflate(LayoutResources.roomoverview_device_row_layout, this.settingsContainer, false);
                        ((TextView) customRemoteRow.findViewById(ViewIds.text)).setText("Custom Remote");
                        customRemoteRow.findViewById(ViewIds.model).setVisibility(View.GONE);
                        customRemoteRow.findViewById(ViewIds.edit_icon).setVisibility(View.GONE);
                        customRemoteRow.findViewById(ViewIds.delete_icon).setOnClickListener(new CustomRemoteDeleteClickListener(this));
                        this.settingsContainer.addView(customRemoteRow);
                    }
                }
                // Added whenever a room control exists, even when the room has no devices.
                View inflate = this.inflater.inflate(LayoutResources.roomoverview_settings_add_row, this.settingsContainer, false);
                ((TextView) inflate.findViewById(ViewIds.text)).setText(StringIds.settings_add_device);
                inflate.findViewById(ViewIds.add_btn).setOnClickListener(new AddDeviceClickListener(this, args));
                this.settingsContainer.addView(inflate);
                // A null activities array skips the whole section, header included.
                if (roomControl.getActivities() != null) {
                    header = this.inflater.inflate(LayoutResources.roomoverview_settings_header_row, null, false);
                    ((TextView) header.findViewById(ViewIds.text)).setText(StringIds.label_activities);
                    this.settingsContainer.addView(header);
                    for (int j = 0; j < roomControl.getActivities().length; j++) {
                        ActivityControl activity = roomControl.getActivities()[j];
                        Device2 firstDevice = activity.getDevice(1);
                        // Activities whose first device is missing, or is of type 5, 23, 24 or 18,
                        // get no row.
                        if (!(firstDevice == null || firstDevice.getData().getDeviceType() == 5 || firstDevice.getData().getDeviceType() == 23 || firstDevice.getData().getDeviceType() == 24 || firstDevice.getData().getDeviceType() == 18)) {
                            final View aView = this.inflater.inflate(LayoutResources.roomoverview_room_overview_layout, this.settingsContainer, false);
                            // Removes every "Player" from the name, but the full name is used when
                            // the schemes include "live". Example: "Media Player" becomes "Media
                            // ". A first device of type 6 replaces the label with that device's
                            // name.
                            String activityName = activity.getName().replaceAll("Player", "");
                            String[] scheme = activity.getSchemes();
                            if (scheme == null || scheme.length <= 0) {
                                ((TextView) aView.findViewById(ViewIds.text)).setText(getString(StringIds.watch_fmt, new Object[]{activityName}));
                            } else if (Arrays.asList(scheme).contains("live")) {
                                ((TextView) aView.findViewById(ViewIds.text)).setText(getString(StringIds.watch_fmt, new Object[]{activity.getName()}));
                            } else {
                                ((TextView) aView.findViewById(ViewIds.text)).setText(getString(StringIds.watch_fmt, new Object[]{activityName}));
                            }
                            if (firstDevice.getData().getDeviceType() == 6) {
                                ((TextView) aView.findViewById(ViewIds.text)).setText(getString(StringIds.watch_fmt, new Object[]{firstDevice.getData().getName()}));
                            }
                            // The row is disabled only when the main device is type 10, the
                            // activity is not special and no secondary device was listed.
                            // Otherwise the row stays active and shows a tap-to-configure hint
                            // when no device in the activity has an input set.
                            Device2 dashboard = null;
                            if (this.mainDevice != null && this.mainDevice.getData().getDeviceType() == 10 && !DeviceUtils.isSpecialDevice(activity)) {
                                dashboard = this.mainDevice;
                            }
                            if (dashboard == null || this.secondaryDevice != null) {
                                // Ask for configuration when no device of the activity has an input set
                                boolean foundPair = false;
                                Device2[] activityDevices = activity.getDevices();
                                // Stops at the first device with a non-empty input.
                                for (int deviceIndex = 0; deviceIndex < activityDevices.length; deviceIndex++) {
                                    if (!TextUtils.isEmpty(activity.getInput(activityDevices[deviceIndex]))) {
                                        foundPair = true;
                                        break;
                                    }
                                }
                                if (!foundPair) {
                                    ((TextView) aView.findViewById(ViewIds.text2)).setText(StringIds.tap_to_config);
                                }
                            } else {
                                aView.setEnabled(false);
                                aView.setClickable(false);
                            }
                            // setEnabled(false) above is what keeps a disabled row from firing
                            // this listener, because setOnClickListener makes a view clickable
                            // again.
                            aView.setOnClickListener(new ActivityRowClickListener(this, aView, activity));
                            this.settingsContainer.addView(aView);
                        }
                    }
                }
                // Shown only when the user has more than one room, so the last room cannot be
                // deleted here.
                ContentRoom[] rooms = ContentRoomManager.getUser().getRooms();
                if (rooms != null && rooms.length > 1) {
                    header = this.inflater.inflate(LayoutResources.roomoverview_settings_header_row, null, false);
                    ((TextView) header.findViewById(ViewIds.text)).setText(StringIds.delete_room);
                    this.settingsContainer.addView(header);
                    View deleteRoomRow = this.inflater.inflate(LayoutResources.roomoverview_room_overview_layout, this.settingsContainer, false);
                    ((TextView) deleteRoomRow.findViewById(ViewIds.text)).setText(StringIds.delete);
                    deleteRoomRow.setOnClickListener(new DeleteRoomClickListener(this, rooms, roomControl));
                    this.settingsContainer.addView(deleteRoomRow);
                }
            }
        }
    }

    /**
     * Pronto-capable only in a supported country, and only when the room's learning device holds a
     * ProntoDeviceRecord. getProntoName and isProntoConnected find that device the same way.
     */
    private boolean isProntoRoom(RoomControl thisRoom) {
        if (!ProntoManager.supportsPronto(Settings2.get(AppSettings.COUNTRY_ISO_CODE))) {
            return false;
        }
        LearningDevice fruit;
        if (thisRoom == null) {
            fruit = null;
        } else {
            fruit = thisRoom.getFruit();
        }
        if (fruit == null || !(fruit.getData() instanceof ProntoDeviceRecord)) {
            return false;
        }
        Logger2.debug(TAG, " pronto fruit found in room and id=" + fruit.getName());
        return true;
    }

    /**
     * Falls back to the default Pronto name string when the room has no such device.
     */
    private String getProntoName(RoomControl thisRoom) {
        LearningDevice fruit;
        if (thisRoom == null) {
            fruit = null;
        } else {
            fruit = thisRoom.getFruit();
        }
        if (fruit == null || !(fruit.getData() instanceof ProntoDeviceRecord)) {
            return getResources().getString(StringIds.pronto_default_name);
        }
        return fruit.getName();
    }

    /**
     * Reuses the ProntoManager kept in settings, or creates and stores one on first use. It then
     * asks whether the device with this name is connected.
     */
    private boolean isProntoConnected(RoomControl thisRoom) {
        LearningDevice fruit;
        if (thisRoom == null) {
            fruit = null;
        } else {
            fruit = thisRoom.getFruit();
        }
        if (fruit == null || !(fruit.getData() instanceof ProntoDeviceRecord)) {
            return false;
        }
        ProntoManager prontoManager;
        if (Settings2.get(AppSettings.PRONTO_UTIL) != null) {
            prontoManager = (ProntoManager) Settings2.get(AppSettings.PRONTO_UTIL);
        } else {
            prontoManager = new ProntoManager(getActivity());
        }
        if (Settings2.get(AppSettings.PRONTO_UTIL) == null) {
            Settings2.set(AppSettings.PRONTO_UTIL, prontoManager);
        }
        return prontoManager.isDeviceConnected(fruit.getName());
    }

    /**
     * Editing needs the current room in ControlManager, which may be a different room from
     * this.room, to have a learning device that can learn. Type 18 devices are always excluded.
     */
    private boolean canEditDevice(Device2 device) {
        if (ControlManager.instance.getCurrentRoom() != null && ControlManager.instance.getCurrentRoom().getFruit() != null && device.getData().getDeviceType() != 18 && ControlManager.instance.getCurrentRoom().getFruit().canLearn()) {
            return true;
        }
        return false;
    }

    /**
     * The device must belong to one of this room's activities. Types 1 and 10 are never deletable,
     * and other types also need isRemovable. Example: with a type-1 and a type-5 device in one
     * activity, the type-5 device passes and the type-1 device fails.
     */
    private boolean canDeleteDevice(Device2 device, Bundle args) {
        ActivityControl whichActivity = null;
        if (ControlManager.instance.getRoomById(this.room.getControlId()).getActivities() == null) {
            return false;
        }
        // Finds the first activity that contains the device. The inner loop runs to its end, but
        // the outer loop stops as soon as a match is set.
        for (ActivityControl ac : ControlManager.instance.getRoomById(this.room.getControlId()).getActivities()) {
            Device2[] activityDevices = ac.getDevices();
            if (!(activityDevices == null || activityDevices.length < 1)) {
                for (Device2 acDevice : activityDevices) {
                    if (acDevice.equals(device)) {
                        whichActivity = ac;
                    }
                }
                if (whichActivity != null) {
                    break;
                }
            }
        }
        if (whichActivity == null) {
            return false;
        }
        // Refuses a type-1 or type-10 device that leads the room's only activity. The type check
        // below refuses these types as well.
        if (ControlManager.instance.getRoomById(this.room.getControlId()).getActivities().length == 1 && device.equals(whichActivity.getDevice(1)) && (device.getData().getDeviceType() == 1 || device.getData().getDeviceType() == 10)) {
            return false;
        }
        if (10 != device.getData().getDeviceType() && 1 != device.getData().getDeviceType() && args.getBoolean("isRemovable", false)) {
            return true;
        }
        return false;
    }

    /**
     * Both delete dialogs go into deviceDialog, so onStop closes whichever is open.
     */
    final void showDeleteWarning() {
        this.deviceDialog = new AlertDialog.Builder(getActivity()).setTitle(StringIds.warning).setMessage(StringIds.delete_device_confirmation).setPositiveButton(StringIds.ok, new DeleteCustomRemoteListener(this)).create();
        DialogUtils.showDialog(this.deviceDialog);
    }

    final void showDeleteConfirmation(Device2 device, Bundle bundle) {
        // Cannot be cancelled by the back key or an outside touch, so only OK or Cancel closes it.
        // OK passes the device and its Bundle to DeleteDeviceConfirmListener.
        this.deviceDialog = new AlertDialog.Builder(getActivity()).setTitle(StringIds.warning).setMessage(StringIds.delete_device_confirmation).setPositiveButton(StringIds.ok, new DeleteDeviceConfirmListener(this, device, bundle)).setNegativeButton(StringIds.cancel, null).setCancelable(false).create();
        this.deviceDialog.setCanceledOnTouchOutside(false);
        DialogUtils.showDialog(this.deviceDialog);
    }

    /**
     * Hides the keyboard, then unregisters the receiver added in onResume. Setting it to null
     * means a later pause does not unregister it again.
     */
    public void onPause() {
        DeviceUtils.hideKeyboard(getActivity(), getActivity().getWindow().getDecorView());
        super.onPause();
        if (ProntoManager.supportsPronto(Settings2.get(AppSettings.COUNTRY_ISO_CODE)) && this.prontoReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.prontoReceiver);
            this.prontoReceiver = null;
        }
    }

    /** Shown again once a screen opened over it (inputs, the lineup) has gone: rebuilt. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            refresh();
        }
    }

    /** Rebuilds the rows from these arguments, after a rename or a removal. */
    final void reloadWithArgs(Bundle args) {
        setArgs(args);
    }

    /**
     * Needs room non-null, because the action bar title is the room's name. setArgs runs before
     * navigate, so the rows are rebuilt before the new view state is applied.
     */
    public void refresh() {
        this.pendingRequest = new ViewState(ActionBarState.ActionBarShown, IndicatorState.IndicatorShown, LogoState.LogoHidden, this.room.getName(), null);
        setArgs(this.arguments);
        navigate(this.pendingRequest);
    }
}

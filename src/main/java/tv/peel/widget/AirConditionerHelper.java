/*
 * Turns widget button presses into IR command names for an air conditioner device (type 18) and
 * sends them. It also lists room activities, picks the widget layout and describes the current
 * activity's devices. loadCommands builds the temperature, fan and mode lists from the device's
 * codeset keys and restores the indexes saved in shared preferences under keys prefixed by the
 * current activity description. sendCommand passes non-power AC commands through translateCommand,
 * which steps an index, saves it, then either rewrites a codeset's IR code as a combo code or
 * builds a combined command name. The lists and indexes are static, so all instances share them
 * and every loadCommands call replaces them.
 */
package tv.peel.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.content.ContentRoomManager;
import com.allefen.ir.model.IrCodeset;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.CountryUtils;
import com.allefen.util.DeviceNames;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.peel.widget.service.DeviceParcelable;

public class AirConditionerHelper {

    private static final String TAG = AirConditionerHelper.class.getName();

    /**
     * Current positions in the three command lists; static and shared by all instances, and
     * clamped by loadCommands to fit newly built lists.
     */
    private static int temperatureIndex = 0;
    private static int fanSpeedIndex = 0;
    private static int modeIndex = 0;

    /**
     * Recomputed on every translateCommand from comboRule; when true, applyComboCode rewrites
     * codeset IR codes instead of the command name being rebuilt.
     */
    private boolean useComboCodes = false;
    /**
     * Set by each loadCommands call from the codeset of the device being loaded.
     */
    private boolean fullCodeSet = false;
    /**
     * UES type of the device's VANE or T_22 codeset, or empty when neither exists; handed to
     * DeviceNames.buildComboCode.
     */
    private String comboRule;
    /**
     * Latest command per type letter T, F or M as set by translateCommand; created on first use
     * rather than in the constructor.
     */
    private Map<String, String> comboCodes;
    /**
     * Type letter of the last translated command; a command that matches no branch of
     * translateCommand leaves it at its previous value.
     */
    private String commandType;

    /**
     * Only read and written through isReady and setReady.
     */
    private boolean ready = false;

    /**
     * Original IR code of each command that applyComboCode has overwritten, keyed by command name
     * and stored once per command so the base code outlives later rewrites.
     */
    private Map<String, String> savedCodes = new HashMap<String, String>();
    private Context context;
    /**
     * Default shared preferences of the application context; holds the per-activity indexes and
     * the restore flag.
     */
    SharedPreferences preferences;

    /**
     * Public, although getInstance keeps one lazily created shared instance; the application
     * context must already be in Settings2.
     */
    public AirConditionerHelper() {
        context = Settings2.get(AppSettings.APP_CONTEXT);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static AirConditionerHelper instance;

    /**
     * Temperature commands
     */
    private static List<String> temperatureCommands;

    /**
     * Fan speed commands
     */
    private static List<String> fanSpeedCommands;

    /**
     * Mode commands
     */
    private static List<String> modeCommands;

    /**
     * Initializes the available commands for this AC
     *
     * @param device The AC for which we want to get commands
     */
    public void loadCommands(Device2 device) {

        // Codesets keyed by command name; every list below is built only from these keys.
        Map<String, IrCodeset> codes = device.getData().getCodesets();

        // A 16_F_A_C key marks a full code set: every temperature from T_16 to T_30 and all four
        // fan speeds are listed without checking each key, and, unless combo codes apply,
        // translateCommand sends a name built from all types.
        fullCodeSet = codes.containsKey("16_F_A_C");
        // initialize the Temperature commands
        temperatureCommands = new ArrayList<String>();
        // Ascending 16 through 30 inclusive, so a full set has 15 entries: index 0 is T_16 and
        // index 14 is T_30.
        for (int i = 16; i <= 30; i++) {
            if(fullCodeSet || codes.containsKey("T_" + i)) {
                temperatureCommands.add("T_" + i);
            }
        }
        // With no T_ key the list falls back to the relative UP and Down keys, matched with exact
        // case here, leaving at most two entries that translateCommand handles in its size 1 and
        // size 2 branches.
        if(temperatureCommands.size() == 0){
            if(codes.containsKey("UP"))
                temperatureCommands.add("UP");
            if(codes.containsKey("Down"))
                temperatureCommands.add("Down");
        }

        // initialize the Fan Speed commands
        fanSpeedCommands = new ArrayList<String>();
        // Order LOW, MED, HIGH, then AUTO only for a full set, so FAN_HIGH steps toward higher
        // indexes and FAN_LOW toward lower ones.
        if(fullCodeSet || codes.containsKey("FAN_LOW"))
            fanSpeedCommands.add("FAN_LOW");
        if(fullCodeSet || codes.containsKey("FAN_MED"))
            fanSpeedCommands.add("FAN_MED");
        if(fullCodeSet || codes.containsKey("FAN_HIGH"))
            fanSpeedCommands.add("FAN_HIGH");
        if(fullCodeSet)
            fanSpeedCommands.add("FAN_AUTO");

        // initialize the Mode commands
        modeCommands = new ArrayList<String>();
        // Mode_ keys are added in the codesets map's iteration order, which is the order the MODE
        // button cycles through.
        for (String code : codes.keySet()) {
            if (code.startsWith("Mode_")) {
                modeCommands.add(code);
            }
        }

        // Both 22_F_A_C and 22_F_A_H present append Mode_Cool and Mode_Heat after any Mode_ keys
        // found above.
        if (device.getData().getCodesets().containsKey("22_F_A_C") && device.getData().getCodesets().containsKey("22_F_A_H")) {
            modeCommands.add("Mode_Cool");
            modeCommands.add("Mode_Heat");
        }

        // Logs whether preferences, the control manager and its current room are set; the reads
        // below need all three, plus a current activity, to be non-null.
        String msg = preferences == null ? "prefs null" : "prefs not null";
        Logger2.debug(TAG, msg);
        msg = ControlManager.instance == null ? "PeelControl.control null" : "PeelControl.control not null";
        Logger2.debug(TAG, msg);
        msg = ControlManager.instance.getCurrentRoom() == null ? "PeelControl.control.getCurrentRoom() null" : "PeelControl.control.getCurrentRoom() not null";
        Logger2.debug(TAG, msg);
        // Keys join the activity description and a suffix, e.g. a description Living room gives
        // Living room_ac_last_temp_idx; an index past the end of a shorter new list is reset to 0.
        temperatureIndex =  preferences.getInt(ControlManager.instance.getCurrentRoom().getCurrentActivity().getDescription() + "_ac_last_temp_idx", 0);
        if (temperatureIndex >= temperatureCommands.size()) {
            temperatureIndex = 0;
        }
        fanSpeedIndex = preferences.getInt(ControlManager.instance.getCurrentRoom().getCurrentActivity().getDescription() + "_ac_last_fanspeed_idx", 0);
        if (fanSpeedIndex >= fanSpeedCommands.size()) {
            fanSpeedIndex = 0;
        }
        modeIndex = preferences.getInt(ControlManager.instance.getCurrentRoom().getCurrentActivity().getDescription() +  "_ac_last_mode_idx", 0);
        if (modeIndex >= modeCommands.size()) {
            modeIndex = 0;
        }
    }

    /**
     * Returns true if this AC has modes.
     *
     * @return true if this AC has modes
     */
    public boolean hasModes() {
        // False until loadCommands has built the mode list.
        return modeCommands != null && modeCommands.size() > 0;
    }



    /**
     * Gets the current mode of air conditioner
     *
     * @return the current mode of air conditioner
     */
    public String getCurrentMode() {
        // Strips everything up to and including the first underscore, so Mode_Cool gives Cool;
        // null when there are no modes. Needs loadCommands to have run.
        String mode = modeCommands.size() == 0 ? null : modeCommands.get(modeIndex);
        if (mode != null)
            mode = mode.substring(mode.indexOf('_') + 1);
        return mode;
    }

    /**
     * Translates the command according to the supported codes in this AC
     *
     * @param device  The AC device
     * @param command The command that has been pressed
     * @return the translated command
     */
    private String translateCommand(Device2 device, String command) {

            // Matches case-insensitively; any command other than UP, Down, FAN_HIGH, FAN_LOW or
            // MODE passes through unchanged. Needs loadCommands to have built the lists.
            if (command.equalsIgnoreCase("UP")) {
                // With no temperature commands the pressed command is sent as given, only logging
                // an error.
                if (temperatureCommands.size() == 0) {
                    Logger2.error(TAG, "No Temperature commands for AC " + device.getData().getBrand() +
                            " -- code set: " + device.getData().getId());
                }
                else if(temperatureCommands.size() == 1) {
                    // A single temperature entry is sent whichever direction was pressed, and no
                    // index moves.
                    command = temperatureCommands.get(0);
                    Logger2.debug(TAG, "sending the only 1 temperature command: " + temperatureCommands.get(0));
                }
                else if(temperatureCommands.size() == 2 && temperatureCommands.contains("UP")) {
                    // Two entries including UP means the relative fallback list, so the UP key
                    // itself is sent and the index stays put.
                    command = "UP";
                }
                else {
                    // Steps up and clamps at the last entry instead of wrapping: with 15
                    // temperatures at index 14, another UP stays at 14, which is T_30.
                    temperatureIndex++;
                    if (temperatureIndex >= temperatureCommands.size()) {
                        temperatureIndex = temperatureCommands.size() - 1;
                    }
                    command = temperatureCommands.get(temperatureIndex);
                    // The save is wrapped so a missing room or activity only logs an error, and
                    // the command is still sent.
                    try {
                        preferences.edit().
                                putInt(ControlManager.instance.getCurrentRoom().getCurrentActivity().getDescription() +
                                        "_ac_last_temp_idx", temperatureIndex).apply();
                    } catch (Exception e) {
                        Logger2.error(TAG, TAG,e );
                    }
                    Logger2.debug(TAG, "sending the Temperature command (idx: " + temperatureIndex + "): " + temperatureCommands.get(temperatureIndex));
                }
                // Set even when the list was empty and the command went out untranslated.
                commandType = "T";
            } else if (command.equalsIgnoreCase("Down")) {
                if (temperatureCommands.size() == 0) {
                    Logger2.error(TAG, "No Temperature commands for AC " + device.getData().getBrand() +
                            " -- code set: " + device.getData().getId());
                }
                else if(temperatureCommands.size() == 1) {
                    command = temperatureCommands.get(0);
                    Logger2.debug(TAG, "sending the only 1 temperature command: " + temperatureCommands.get(0));
                }
                else if(temperatureCommands.size() == 2 && temperatureCommands.contains("Down")) {
                    command = "Down";
                }
                else {
                    // Steps down and clamps at 0, so in a full set Down at T_16 keeps sending
                    // T_16.
                    temperatureIndex--;
                    if (temperatureIndex < 0) {
                        temperatureIndex = 0;
                    }
                    command = temperatureCommands.get(temperatureIndex);
                    try {
                        preferences.edit().
                                putInt(ControlManager.instance.getCurrentRoom().getCurrentActivity().getDescription() +
                                        "_ac_last_temp_idx", temperatureIndex).apply();
                    } catch (Exception e) {
                        Logger2.error(TAG, TAG,e );
                    }
                    Logger2.debug(TAG, "sending the Temperature command (idx: " + temperatureIndex + "): " + temperatureCommands.get(temperatureIndex));
                }
                commandType = "T";
            } else if (command.equalsIgnoreCase("FAN_HIGH")) {
                if (fanSpeedCommands.size() == 0) {
                    Logger2.error(TAG, "No Fan Speed commands for AC: " + device.getData().getBrand() +
                            " -- code set: " + device.getData().getId());
                } else if (fanSpeedCommands.size() == 1) {
                    command = fanSpeedCommands.get(0);
                    Logger2.debug(TAG, "sending the only 1 Fan command: " + fanSpeedCommands.get(0));
                } else {
                    // Clamps at the top: with four fan entries, FAN_HIGH from index 1 (FAN_MED)
                    // gives 2 (FAN_HIGH), again gives 3 (FAN_AUTO), and further presses stay at 3.
                    fanSpeedIndex++;
                    if (fanSpeedIndex >= fanSpeedCommands.size()) {
                        fanSpeedIndex = fanSpeedCommands.size() - 1;
                    }
                    command = fanSpeedCommands.get(fanSpeedIndex);
                    // This save sits outside any try block, so a null room or activity here throws
                    // out of translateCommand.
                    preferences.
                            edit().putInt(ControlManager.instance.getCurrentRoom().getCurrentActivity().getDescription() +
                                    "_ac_last_fanspeed_idx", fanSpeedIndex).apply();
                    Logger2.debug(TAG, "sending the Fan command (idx: " + fanSpeedIndex + "): " + fanSpeedCommands.get(fanSpeedIndex));
                }
                commandType = "F";
            } else if (command.equalsIgnoreCase("FAN_LOW")) {
                if (fanSpeedCommands.size() == 0) {
                    Logger2.error(TAG, "No Fan Speed commands for AC: " + device.getData().getBrand() +
                            " -- code set: " + device.getData().getId());
                } else if (fanSpeedCommands.size() == 1) {
                    command = fanSpeedCommands.get(0);
                    Logger2.debug(TAG, "sending the only 1 Fan command: " + fanSpeedCommands.get(0));
                } else {
                    // Clamps at 0, so FAN_LOW on the lowest speed resends it.
                    fanSpeedIndex--;
                    if (fanSpeedIndex < 0) {
                        fanSpeedIndex = 0;
                    }
                    command = fanSpeedCommands.get(fanSpeedIndex);
                    preferences.
                            edit().putInt(ControlManager.instance.getCurrentRoom().getCurrentActivity().getDescription() +
                                    "_ac_last_fanspeed_idx", fanSpeedIndex).apply();
                    Logger2.debug(TAG, "sending the Fan command (idx: " + fanSpeedIndex + "): " + fanSpeedCommands.get(fanSpeedIndex));
                }

                commandType = "F";
            } else if (command.equalsIgnoreCase("MODE")) {
                if (modeCommands.size() == 0) {
                    Logger2.error(TAG, "No Mode commands for AC: " + device.getData().getBrand() +
                            " -- code set: " + device.getData().getId());
                } else if (modeCommands.size() == 1) {
                    command = modeCommands.get(0);
                    Logger2.debug(TAG, "sending the only 1 direction command: " + modeCommands.get(0));
                } else {
                    // MODE wraps instead of clamping: with three modes, index 2 steps to 0.
                    modeIndex++;
                    modeIndex %= modeCommands.size();

                    command = modeCommands.get(modeIndex);
                    preferences.
                            edit().putInt(ControlManager.instance.getCurrentRoom().getCurrentActivity().getDescription() +
                                    "_ac_last_mode_idx", modeIndex).apply();
                    Logger2.debug(TAG, "sending the direction command (idx: " + modeIndex + "): " + modeCommands.get(modeIndex));
                }

                commandType = "M";
            }

        // the combo rule is the UES type of the VANE or T_22 code; a "+" in it means combo codes are used
        if (device.getData().hasCodeset("VANE"))
            comboRule = device.getData().getCodesets().get("VANE").getUesData().getType();
        else if (device.getData().hasCodeset("T_22"))
            comboRule = device.getData().getCodesets().get("T_22").getUesData().getType();
        else
            comboRule = "";
        // VANE takes precedence over T_22, and with neither the empty rule turns combo codes off.
        useComboCodes = comboRule.contains("+");

        Logger2.debug(TAG, "\ncombo code rule: " + comboRule + " -- use combo codes: " + (useComboCodes) + "\n");

        // In both modes the map is kept across calls, so the combo code or the name is built
        // from the latest command of every type.
        if (useComboCodes) {
            // Created lazily, then reused for every later command.
            if(comboCodes == null)
                comboCodes = new HashMap<String, String>();
            // The command name is returned unchanged; only the IR code stored in that command's
            // codeset is replaced.
            applyComboCode(command, commandType, device);
        } else if(fullCodeSet) {
            if(comboCodes == null)
                comboCodes = new HashMap<String, String>();
            // Records this command under its type; restoreLastCommand may then overwrite M, F and
            // T with saved choices before the name is built.
            comboCodes.put(commandType, command);
            restoreLastCommand();
            // The result is the name DeviceNames builds from every type currently in the map, not
            // the pressed key.
            command = DeviceNames.buildAcCommand(comboCodes);
        }
        return command;
    }

    /**
     * Acts only when the per-activity restore flag is already true. It then refills comboCodes
     * with the saved mode, fan and temperature commands, replacing what translateCommand just
     * stored for those types. Needs comboCodes to exist, and the saved mode and temperature
     * indexes must lie within the current lists; a saved fan index beyond them is reset to 0.
     */
    public void restoreLastCommand(){
        // The flag key is the activity description plus _ac_restore_last_command_idx, read as
        // false when absent.
        if (PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).getBoolean(ControlManager.instance.getCurrentRoom().
                getCurrentActivity().getDescription() + "_ac_restore_last_command_idx", false)) {
            PreferenceManager.getDefaultSharedPreferences(Settings2.get(AppSettings.APP_CONTEXT)).edit().
                    putBoolean(ControlManager.instance.getCurrentRoom().getCurrentActivity().getDescription() + "_ac_restore_last_command_idx", true).
                    commit();
            // Mode comes from the in-memory modeIndex, while fan and temperature indexes are
            // reread from preferences.
            comboCodes.put("M", modeCommands.get(modeIndex));
            fanSpeedIndex = preferences.getInt(ControlManager.instance.getCurrentRoom().getCurrentActivity().getDescription() + "_ac_last_fanspeed_idx",0);
            if (fanSpeedIndex >= fanSpeedCommands.size()) {
                fanSpeedIndex = 0;
            }
            comboCodes.put("F", fanSpeedCommands.get(fanSpeedIndex));
            temperatureIndex = preferences.getInt(ControlManager.instance.getCurrentRoom().
                    getCurrentActivity().getDescription() + "_ac_last_temp_idx", 0);
            comboCodes.put("T", temperatureCommands.get(temperatureIndex));
            Logger2.debug(TAG,"sending the restored command");
        }
    }

    /**
     * Rewrites the IR code in the command's codeset with a combo code built from comboRule and the
     * latest command of each type. Power commands are left alone. The command must be a codeset
     * key and comboCodes must exist.
     */
    private void applyComboCode(String command, String type, Device2 device) {
        if (useComboCodes) {
            Map<String, IrCodeset> keymap = device.getData().getCodesets();
            IrCodeset combo = keymap.get(command);
            // don't apply combo rule to power on/off
            if (!command.equals("PowerOn") && !command.equals("PowerOff")) {
                // build the combo code from current command and last used product commands
                comboCodes.put(type, command);

                // put back the saved base codes of earlier commands
                if (savedCodes.size() > 0) {
                    // Every earlier rewritten command, this one included, gets its base code back
                    // first, so the keymap handed to buildComboCode holds base codes again.
                    for (Map.Entry<String, String> savedCode : savedCodes.entrySet()) {
                        IrCodeset restore = keymap.get(savedCode.getKey());
                        restore.setIrCode(savedCode.getValue());

                        device.getData().putCodeset(savedCode.getKey(), restore);
                    }
                }

                // save the original base code of this command once
                if (!savedCodes.containsKey(command))
                    savedCodes.put(command, combo.getIrCode());

                // apply the combo code to this command
                combo.setIrCode(DeviceNames.buildComboCode(comboRule, keymap, comboCodes));
                // Writes the same codeset object back under its command name after its IR code was
                // replaced.
                device.getData().putCodeset(command, combo);
            }
        }
    }

    /**
     * Id of the first current-room device with category 1 or 10, or null if there is none.
     */
    public String getTvDeviceName() {
        // Matches on getCategory, unlike the device-type checks used elsewhere in this class.
        for(Device2 device : ControlManager.instance.getCurrentRoomDevices()) {
            if(device.getCategory() == 1 ||
                    device.getCategory() == 10) {
                return device.getData().getModel();
            }
        }
        return null;
    }

    /**
     * Lists the current room's activities, keeping one whose device 1 has type 5 or 23 only when
     * the country is restricted, a known country's room has no content library, or device 1 is
     * missing. Each kept activity gets its index from DeviceUtils, and the list is sorted with
     * ActivityComparator. It is empty when there is no room or activity array.
     */
    public List<ActivityControl> getActivities() {
        List<ActivityControl> activities  = new ArrayList<>();

        RoomControl room = ControlManager.instance.getCurrentRoom();
        if(room != null) {
            ActivityControl[] activityControls = room.getActivities();

            if(activityControls != null) {
                // Computed once before the loop, since it depends only on the country setting and
                // the current room.
                boolean noLibrary = CountryUtils.isKnownCountry(Settings2.get(AppSettings.COUNTRY_ISO_CODE)) && ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()) == null;
                for (ActivityControl a : activityControls) {
                    Device2 tvDevice = a.getDevice(1);

                    if(CountryUtils.isRestrictedCountry() || noLibrary || tvDevice == null ||
                            (tvDevice.getData().getDeviceType() != 5 && tvDevice.getData().getDeviceType() != 23)) {
                        a.index = DeviceUtils.getActivityIndex(0, a);
                        activities.add(a);
                    }
                }
                // When the room holds a custom remote, a synthetic "custom_remote_activity" entry is
                // appended before sorting.
                if(DeviceUtils.hasCustomRemote(room)) {
                    ActivityControl customeRemoteActivity = ActivityControl.create("custom_remote_activity");
                    customeRemoteActivity.index = DeviceUtils.getActivityIndex(0, customeRemoteActivity);
                    activities.add(customeRemoteActivity);
                }
                Collections.sort(activities, new ActivityComparator(this));
            }
        }

        return activities;
    }

    /**
     * Returns the room's activity from DeviceUtils, or null without a room or activity. When that
     * activity's device 1 has type 18 it calls loadCommands, so every call resets the AC indexes
     * from preferences.
     */
    public ActivityControl getCurrentActivity() {

        ActivityControl currentActivity = null;
        RoomControl room = ControlManager.instance.getCurrentRoom();

        if(room != null) {
            currentActivity = DeviceUtils.getRoomActivity(room);

            if(currentActivity != null) {
                Device2 tvDevice = currentActivity.getDevice(1);

                if(tvDevice != null && tvDevice.getData().getDeviceType() == 18) {
                    loadCommands(tvDevice);
                }
            }
        }
        else {
            Logger2.error(TAG, "room is null");
        }

        return currentActivity;
    }

    /**
     * Does nothing for a null id or an unknown device. For a type 18 device, non-power commands
     * are translated first; the device then vibrates and sends, directly off the main thread or
     * through a CommandRunnable posted to a background thread.
     */
    public void sendCommand(String command, String deviceId, int source) {
        if(deviceId != null) {
            Device2 device = ControlManager.instance.getDeviceById(deviceId);

            if (device != null && device.getData().getDeviceType() == 18) {
                if (!command.equalsIgnoreCase("PowerOn") && !command.equalsIgnoreCase("PowerOff")) {
                    command = translateCommand(device, command);
                }
            }

            if (device != null) {
                DeviceUtils.vibrate(Settings2.get(AppSettings.APP_CONTEXT));

                if(!ThreadManager.isOnMainThread()) {
                    device.sendCommand(command, source);
                }
                else {
                    ThreadManager.postNonUi(AirConditionerHelper.class.getName(), "sendCommand",
                            new CommandRunnable(this, device, command, source));
                }

                // After PowerOn or Power in any case, requests auto tune-in for type 1 or 2
                // devices in an STB activity and otherwise reports why it was skipped; type 1 is
                // labelled tv and every other type stb.
                if (command.equalsIgnoreCase("PowerOn") || command.equalsIgnoreCase("Power")) {
                    String type = device.getData().getDeviceType() == 1 ? "tv" : "stb";

                    // Calling getCurrentActivity here can reload the AC command lists as a side
                    // effect.
                    if(DeviceUtils.isStbActivity(getCurrentActivity()) && (device.getData().getDeviceType() == 2 || device.getData().getDeviceType() == 1)) {

                        DeviceUtils.fetchAutoTuneIn(source, new ChannelCallback(this, source, type));
                    } else {
                        DeviceUtils.reportAutoTune(source, null, null, type,
                                null, "widget: device not TV/STB or control device is not STB");
                    }
                }
            }
        }
    }

    /**
     * Posts a CustomRemoteRunnable to a background thread; null is ignored.
     */
    public void startActivity(ActivityControl activityControl) {
        if(activityControl != null) {
            ThreadManager.postNonUi(AirConditionerHelper.class.getName(), "started activity",
                    new CustomRemoteRunnable(this, activityControl));
        }
    }

    /**
     * Null when there is no room. With the activity's device 0 present, returns just that device;
     * otherwise returns the activity's devices of the listed types, which may be an empty array,
     * including when there is no activity.
     */
    public DeviceParcelable[] getDeviceParcelables() {
        DeviceParcelable[] deviceParcelables = null;
        RoomControl room = ControlManager.instance.getCurrentRoom();

        if(room != null) {
            ActivityControl currentActivity = DeviceUtils.getRoomActivity(room);
            Device2 stbDevice = currentActivity != null ? currentActivity.getDevice(0) : null;

            if(stbDevice == null) {
                List<DeviceParcelable> deviceParcelableList = new ArrayList<>();

                if(currentActivity != null)
                for(Device2 d : currentActivity.getDevices()) {
                    // Since && binds tighter than ||, type 10 counts only for IP devices, while
                    // types 13, 5, 23 and 1 always count.
                    if(13 == d.getData().getDeviceType() || 5 == d.getData().getDeviceType() ||
                            23 == d.getData().getDeviceType() || 1 == d.getData().getDeviceType() ||
                            10 == d.getData().getDeviceType() && DeviceUtils.isIpDevice(d.getData())) {
                        deviceParcelableList.add(new DeviceParcelable(d.getData().getModel(),
                                d.getData().getDeviceType(),
                                DeviceUtils.getDeviceTypeName(d.getData().getDeviceType()),
                                d.getData().getBrand(),
                                null));
                    }
                }
                deviceParcelables = new DeviceParcelable[deviceParcelableList.size()];
                deviceParcelableList.toArray(deviceParcelables);
            }
            else {
                deviceParcelables = new DeviceParcelable[] {
                        new DeviceParcelable(stbDevice.getData().getModel(), stbDevice.getData().getDeviceType(),
                                DeviceUtils.getDeviceTypeName(stbDevice.getData().getDeviceType()),
                                stbDevice.getData().getBrand(), null)};
            }
        }

        return deviceParcelables;
    }

    /**
     * Creates the shared instance on first call and returns it afterwards.
     */
    public static AirConditionerHelper getInstance() {
        if(instance == null) {
            instance = new AirConditionerHelper();
        }
        return instance;
    }

    /**
     * Returns 1 for any activity whose schemes include live, checked before its device; otherwise
     * the type of device 1, or -1 for null, custom_remote_activity or no device 1.
     */
    public int getActivityDeviceType(ActivityControl control) {
        int deviceType = -1;
        if (control != null && !control.getName().equals("custom_remote_activity")) {

            Device2 device = control.getDevice(1);
            String[] scheme = control.getSchemes();
            if (scheme != null) {
                for (String s : scheme) {
                    if ("live".equals(s))
                        return 1;
                }
            }
            if (device != null) {
                deviceType = device.getData().getDeviceType();
            }
        }
        return deviceType;
    }

    /**
     * True only when device 1 has type 6 and its brand equals the literal ignoring case;
     * activityControl must be non-null.
     */
    public boolean isAppleDevice(ActivityControl activityControl) {
        Device2 device = activityControl.getDevice(1);
        if(device != null && device.getData().getDeviceType() == 6) {
            String brand = device.getData().getBrand();
            if(brand != null && brand.equalsIgnoreCase("apple")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as isAppleDevice, but against a different brand literal.
     */
    public boolean isChromecastDevice(ActivityControl activityControl) {
        Device2 device = activityControl.getDevice(1);
        if(device != null && device.getData().getDeviceType() == 6) {
            String brand = device.getData().getBrand();
            if(brand != null && brand.equalsIgnoreCase("chromecast")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Either preference key present, whatever its value, picks CUSTOM_REMOTE. Otherwise types 1,
     * 2, 10 and 20 map to TV, 18 to AIR_CONDITIONER, 24 to HDMI_SWITCH, and anything else,
     * including -1, to COMMON with an error log.
     */
    public WidgetType getScreenLayoutType() {
        WidgetType type = null;
        if (preferences.contains("custom_remote_shown") ||
                preferences.contains("custom_remote_widget_shown")) {
            type = WidgetType.CUSTOM_REMOTE;
        }
        else {
            // getCurrentActivity may reload the AC commands here, and a custom remote activity
            // yields -1 and thus COMMON.
            int deviceType = getActivityDeviceType(getCurrentActivity());

            switch (deviceType) {
            case 1:
            case 2:
            case 10:
            case 20:
                type = WidgetType.TV;
                break;
            case 18:
                type = WidgetType.AIR_CONDITIONER;
                break;
            case 24:
                type = WidgetType.HDMI_SWITCH;
                break;
            default:
                Logger2.error(TAG, "getScreenLayoutType() - Unknown device type :" +
                        deviceType);
                type = WidgetType.COMMON;
            }
        }
        return type;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}

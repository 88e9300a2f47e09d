package com.allefen.util;

import android.content.Context;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.allefen.control.ActivityControl;
import com.allefen.control.Device2;
import com.allefen.ir.model.IrCodeset;

/**
 * Names of remote commands as the user reads them.
 */
public final class DeviceNames {
    public static final String TAG = DeviceNames.class.getName();

    private DeviceNames() {
    }

    /**
     * The label of a command such as "Volume_Up": the app's "command_volume_up" string when there
     * is one, else the name with spaces for underscores.
     */
    public static String getCommandLabel(String command, Context context) {
        if (command == null) {
            return "";
        }
        int id = context.getResources().getIdentifier("command_" + command.toLowerCase(Locale.US), "string", context.getPackageName());
        return id != 0 ? context.getString(id) : command.replace('_', ' ');
    }

    /**
     * Sends a key such as "Volume_Up" through the activity's devices in the given mode ("voice"),
     * for the insight context; the callback, if any, is told whether it was sent.
     */
    public static void sendKey(Context context, String command, String mode, boolean repeat, ActivityControl activity,
                               int contextId, AsyncCallback<String> callback) {
        boolean sent = activity != null && activity.canSendCommand(command, mode, contextId);
        if (callback != null) {
            callback.complete(sent, command, null);
        }
    }

    /** The last power command the pad sent to each device, by device id. */
    public static final Map<Integer, String> powerStates = new java.util.HashMap<>();

    /** Whether the device has a discrete PowerOn key. */
    public static boolean supportsPowerOn(Device2 device) {
        return device.hasCommand("PowerOn");
    }

    /** The power key of the listed device: "Power" when it has one, else "PowerOn". */
    public static String getToggleCommand(int index, List<Device2> devices) {
        return devices.get(index).hasCommand("Power") ? "Power" : "PowerOn";
    }

    /**
     * The full AC command of a brute-force code set, such as "22_F_A_C": the temperature of the
     * "T" key, then the first letter of the fan speed ("F") and of the mode ("M").
     */
    public static String buildAcCommand(Map<String, String> state) {
        String temp = state.get("T") == null ? "" : state.get("T").replace("T_", "");
        String fan = state.get("F") == null ? "" : state.get("F").replace("FAN_", "").substring(0, 1);
        String mode = state.get("M") == null ? "" : state.get("M").replace("Mode_", "").substring(0, 1);
        return temp + "_F_" + fan + "_" + mode;
    }

    /**
     * One IR code for the keys of a combo rule such as "M+F+T": the codes of the commands last
     * chosen for each key, in the rule's order.
     */
    public static String buildComboCode(String rule, Map<String, IrCodeset> codesets, Map<String, String> state) {
        StringBuilder code = new StringBuilder();
        for (String key : rule.split("\\+")) {
            IrCodeset codeset = state.get(key) == null ? null : codesets.get(state.get(key));
            if (codeset != null) {
                if (code.length() > 0) {
                    code.append(' ');
                }
                code.append(codeset.getIrCode());
            }
        }
        return code.toString();
    }

    /**
     * The commands the learning list offers for each device category (the learned ones are added
     * to these); a category without an entry cannot learn codes.
     */
    public static final Map<Integer, List<String>> codeMaps = new java.util.HashMap<>();

    static {
        List<String> base = java.util.Arrays.asList("Power", "PowerOn", "PowerOff", "Volume_Up", "Volume_Down", "Mute",
                "Navigate_Up", "Navigate_Down", "Navigate_Left", "Navigate_Right", "Select", "Menu", "Exit", "Back", "Home", "Info");
        List<String> tuner = new java.util.ArrayList<>(base);
        tuner.addAll(java.util.Arrays.asList("Channel_Up", "Channel_Down", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
                "Enter", "Guide", "Last", "Input"));
        List<String> player = new java.util.ArrayList<>(base);
        player.addAll(java.util.Arrays.asList("Play", "Pause", "Stop", "Rewind", "Fast_Forward", "Skip_Back", "Skip_Forward", "Eject"));
        codeMaps.put(1, tuner);
        codeMaps.put(2, tuner);
        codeMaps.put(10, tuner);
        codeMaps.put(20, tuner);
        codeMaps.put(3, player);
        codeMaps.put(4, player);
        codeMaps.put(6, player);
        codeMaps.put(5, base);
        codeMaps.put(13, base);
        codeMaps.put(23, base);
        codeMaps.put(24, base);
        codeMaps.put(25, base);
    }

    /** Extra wait in ms after a send for a brand and device type, keyed "brand/deviceType". */
    public static final Map<String, Long> sendDelays = new java.util.HashMap<>();

    /** The extra wait after a send for this brand and device type; 0 when none is known. */
    public static long getDelayMillis(String brand, String deviceType) {
        Long delay = sendDelays.get(brand + "/" + deviceType);
        return delay == null ? 0L : delay;
    }

    /**
     * How long a learned code takes to send, in ms: the pattern lists carrier cycles separated by
     * commas, at the given frequency in Hz. An empty pattern or frequency gives 0.
     */
    public static long getIrDuration(String pattern, String frequency) {
        if (pattern == null || pattern.isEmpty() || frequency == null || frequency.isEmpty()) {
            return 0L;
        }
        long cycles = 0;
        for (String part : pattern.split(",")) {
            cycles += Long.parseLong(part.trim());
        }
        long hz = Long.parseLong(frequency.trim());
        return hz > 0 ? cycles * 1000L / hz : 0L;
    }

    /**
     * Keeps a learned code: writes it as the command's code in the device whose codeset id this is.
     */
    public static void saveLearnedCode(String userId, int codesetId, String frequency, String pattern, String command, int deviceType) {
        for (Device2 device : com.allefen.control.ControlManager.instance.getAllDevices()) {
            if (device.getData().getCodesetId() == codesetId && device.getData().getVersion() == deviceType) {
                com.allefen.data.DataManager.getInstance().updateLearnedIrCode(device.getData(), codesetId, command, frequency, pattern, 0, -1);
                Logger2.debug(TAG, "saved learned code " + command + " for user " + userId + " codeset " + codesetId);
                return;
            }
        }
    }
}

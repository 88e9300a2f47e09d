package com.allefen.util;

import android.content.Context;

import java.util.List;
import java.util.Locale;
import java.util.Map;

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
}

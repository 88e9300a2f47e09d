package com.allefen.util;

import android.content.Context;

import java.util.Locale;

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
}

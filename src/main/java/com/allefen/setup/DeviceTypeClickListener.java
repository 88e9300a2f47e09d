/*
 * Turns a tap in the device type list into the next setup screen. The tapped position indexes
 * deviceTypes, which holds one value for every row, headers included. The matching type fills a
 * new bundle with the type and, for most types, a test command name. Types 1 and 10, and type 2
 * when setup is online, open JitSetupFragment with the fragment's own bundle after adding flags to
 * it. Every other value opens DeviceSetupFragment with the new bundle. Either screen is pushed
 * onto the back stack.
 */
package com.allefen.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.control.RoomControl;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

import java.util.ArrayList;

class DeviceTypeClickListener implements AdapterView.OnItemClickListener {
    final DeviceTypeSelectionFragment fragment;
    /**
     * Raw list that runs parallel to the list rows: at each position it holds either a device type
     * or, for a header row, that header's group code.
     */
    final ArrayList deviceTypes;
    /**
     * The selection fragment's arguments; the JitSetupFragment path writes flags into this same
     * bundle and passes it on.
     */
    final Bundle args;

    DeviceTypeClickListener(DeviceTypeSelectionFragment fragment, ArrayList deviceTypes, Bundle args) {
        this.fragment = fragment;
        this.deviceTypes = deviceTypes;
        this.args = args;
    }

    /*
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        Bundle tmpBundle = new Bundle();
        // Position counts header rows too, matching the order in which rows were added to the list
        // adapter.
        int deviceType = (Integer) deviceTypes.get(position);
        
        // The room's id is copied from the fragment's bundle, which may lack a room; the device
        // setup screen then uses the current room.
        if (args.getParcelable("room") != null) {
            tmpBundle.putString("room", ((RoomControl) args.getParcelable("room")).getRoomData().getId());
        }
        
        switch (deviceType) {
        case 5:
            tmpBundle.putInt("device_type", 5);
            tmpBundle.putString("test_command", "Power");
            break;
        case 23:
            tmpBundle.putInt("device_type", 23);
            tmpBundle.putString("test_command", "Volume_Up");
            break;
        case 6:
            tmpBundle.putInt("device_type", 6);
            break;
        case 3:
            tmpBundle.putInt("device_type", 3);
            tmpBundle.putString("test_command", "Power");
            break;
        case 2:
            tmpBundle.putInt("device_type", 2);
            tmpBundle.putString("test_command", "Channel_Up");
            break;
        case 4:
            tmpBundle.putInt("device_type", 4);
            tmpBundle.putString("test_command", "Power");
            break;
        case 13:
            tmpBundle.putInt("device_type", 13);
            tmpBundle.putString("test_command", "Power");
            break;
        case 18:
            tmpBundle.putInt("device_type", 18);
            tmpBundle.putString("test_command", "PowerOn");
            break;
        case 10:
            tmpBundle.putInt("device_type", 10);
            tmpBundle.putString("test_command", "Power");
            break;
        case 24:
            tmpBundle.putInt("device_type", 24);
            tmpBundle.putString("test_command", "HDMI1");
            break;
        case 1:
            tmpBundle.putInt("device_type", 1);
            tmpBundle.putString("test_command", "Power");
            break;
        case 888:
            // unknown type is set up as a TV
            tmpBundle.putInt("device_type", 1);
            tmpBundle.putString("test_command", "Power");
            break;
        // Any other value, including a header's group code such as 100 or 400, adds no
        // device_type. Type 6 above also gets no test_command.
        default:
            break;
        }
        // This bundle reaches only DeviceSetupFragment; the JitSetupFragment branch reads just
        // device_type from it.
        tmpBundle.putBoolean("jit_guide_setup_flow", true);

        // && binds tighter than ||, so types 1 and 10 always go to JitSetupFragment. Type 2 goes
        // there only when setup is online and the cloud is not offline. Everything else goes to
        // the device setup screen.
        if (deviceType == 1 || deviceType == 10
                || !Settings2.getOrDefault(AppSettings.OFFLINE_SETUP_APP, false) && !PeelCloud.isOffline()
                        && deviceType == 2) {
            // jit_tv_setup is true for types 1 and 10 and false for 2, while show_proj_list is
            // true only for 10. All three types stored a device_type above, so the -1 fallback is
            // not reached here.
            args.putBoolean("jit_tv_setup", deviceType != 2);
            args.putBoolean("show_proj_list", deviceType == 10);
            args.putInt("device_type", tmpBundle.getInt("device_type", -1));
            FragmentNavigator.addFragmentToBackStackDefault(fragment.getActivity(), JitSetupFragment.class.getName(), args);
        } else {
            FragmentNavigator.addFragmentToBackStackDefault(fragment.getActivity(), com.allefen.settings.ui.DeviceSetupFragment.class.getName(), tmpBundle);
        }

    }
}

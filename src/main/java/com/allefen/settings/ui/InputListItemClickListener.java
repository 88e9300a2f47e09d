/*
 * Handles taps on the rows of the input setup list, whose positions depend on which device
 * sections InputSetupFragment added. Position 1 opens a room change dialog for choosing the volume
 * device. Positions 3 to 5 push an InputSelectFragment for the tv, av or other device, built from
 * the fragment's buildInputArgs. The target code 200 in those arguments is the request code the
 * fragment checks in onActivityResult.
 */
package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.util.DeviceNames;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class InputListItemClickListener implements AdapterView.OnItemClickListener { /* default */

    final InputSetupFragment fragment;
    final Bundle args;

    InputListItemClickListener(InputSetupFragment fragment, Bundle args) { /* default */
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions follow the order of rows added in the fragment's setArgs. Position 0 is the
        // volume header, 1 the volume row and 2 the input header, followed by one row for each
        // enabled device in tv, av, other order.
        switch (position) {
            case 1:
                // volume control
                fragment.taskHandle = DeviceUtils.createRoomChangeDialog(
                        fragment.getActivity(), fragment.activityControl, new java.util.ArrayList<Device2>(ControlManager.getRoomDevices(fragment.room)), false, null, null, new VolumeDeviceCallback(this));

                // The dialog opens on the pending override if one was picked, else on the
                // activity's current audio device, so reopening it shows the last unapplied
                // choice.
                fragment.taskHandle.setRoom(fragment.volumeOverride != null ? fragment.volumeOverride : fragment.audioDevice);
                fragment.taskHandle.showDialog(fragment.room);
                break;
            case 3:
                // tv/av inputs - 1 line
                if (fragment.tvEnabled) {
                    FragmentNavigator.addFragmentToBackStackDefault(
                            fragment.getActivity(),
                            InputSelectFragment.class.getName(),
                            fragment.buildInputArgs(fragment.tvDevice.getDeviceId(), fragment.activityId, fragment.tvInputId, fragment.tvInputNames, fragment.tvInputs));
                } else if (fragment.avEnabled) {
                    FragmentNavigator.addFragmentToBackStackDefault(
                            fragment.getActivity(),
                            InputSelectFragment.class.getName(),
                            fragment.buildInputArgs(fragment.avDevice.getDeviceId(), fragment.activityId, fragment.avInputId, fragment.avInputNames, fragment.avInputs));
                } else if (fragment.otherEnabled) {
                    FragmentNavigator.addFragmentToBackStackDefault(
                            fragment.getActivity(),
                            InputSelectFragment.class.getName(),
                            fragment.buildInputArgs(fragment.otherDevice.getDeviceId(), fragment.activityId, fragment.otherInputId, fragment.otherInputNames, fragment.otherInputs));
                }
                break;
            case 4:
                // av inputs 2 line
                if (fragment.tvEnabled && fragment.avEnabled) {
                    FragmentNavigator.addFragmentToBackStackDefault(
                            fragment.getActivity(),
                            InputSelectFragment.class.getName(),
                            fragment.buildInputArgs(fragment.avDevice.getDeviceId(), fragment.activityId, fragment.avInputId, fragment.avInputNames, fragment.avInputs));
                } else if (fragment.otherEnabled) {
                    FragmentNavigator.addFragmentToBackStackDefault(
                            fragment.getActivity(),
                            InputSelectFragment.class.getName(),
                            fragment.buildInputArgs(fragment.otherDevice.getDeviceId(), fragment.activityId, fragment.otherInputId, fragment.otherInputNames, fragment.otherInputs));
                }
                break;
            case 5:
                // other inputs - 2 line
                FragmentNavigator.addFragmentToBackStackDefault(
                        fragment.getActivity(),
                        InputSelectFragment.class.getName(),
                        fragment.buildInputArgs(fragment.otherDevice.getDeviceId(), fragment.activityId, fragment.otherInputId, fragment.otherInputNames, fragment.otherInputs));
                break;
            default:
                Logger2.debug(InputSetupFragment.TAG, "Wadda hell is this?");
                break;
        }
    }
}

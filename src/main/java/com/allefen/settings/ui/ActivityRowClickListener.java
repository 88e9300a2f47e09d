/*
 * Handles a tap on an activity row in the room overview, and acts only when
 * ProntoUi.checkBluetoothEnabled returns false. It then either opens InputSetupFragment for that
 * activity, disables the row, or shows an error dialog when the fragment has no main device. It
 * reads shared state from RoomOverviewFragment (mainDevice, secondaryDevice, room, providerName)
 * and stores any dialog in the fragment's pendingDialog field.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.allefen.control.ActivityControl;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.DialogUtils;
import com.allefen.util.ProntoUi;

class ActivityRowClickListener implements View.OnClickListener {
    final RoomOverviewFragment fragment;
    final View rowView;
    final ActivityControl activity;

    ActivityRowClickListener(RoomOverviewFragment fragment, View rowView, ActivityControl activity) {
        this.fragment = fragment;
        this.rowView = rowView;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (!ProntoUi.checkBluetoothEnabled(fragment.getActivity())) {
            if (fragment.mainDevice != null) {
                // Input setup opens unless all three conditions fail: the main device's version is
                // exactly 10, it has no input codes, and there is no secondary device. Only that
                // combination falls to the else branch.
                if (fragment.mainDevice.getData().getVersion() != 10 || DeviceUtils.hasInputCodes(fragment.mainDevice.getData()) || fragment.secondaryDevice != null) {
                    Bundle args = new Bundle();
                    args.putString("activity_id", activity.getDescription());
                    args.putString("room", fragment.room.getControlId());
                    args.putString("back_to_clazz", RoomOverviewFragment.class.getName());
                    args.putString("providername", fragment.providerName);
                    FragmentNavigator.addFragmentToBackStackDefault(fragment.getActivity(), InputSetupFragment.class.getName(), args);
                } else {
                    ((TextView) rowView.findViewById(ViewIds.text2)).setText("");
                    rowView.setEnabled(false);
                    rowView.setClickable(false);
                }
            } else { // Main device not setup
                // The dialog is kept in fragment.pendingDialog rather than in a local, so the
                // fragment holds a reference to it after this method returns.
                fragment.pendingDialog = new AlertDialog.Builder(fragment.getActivity())
                        .setTitle(StringIds.error)
                        .setMessage(StringIds.add_tv_for_inputs)
                        .setPositiveButton(StringIds.okay, null).create();
                DialogUtils.showDialog(fragment.pendingDialog);
            }
        }
    }
}

/*
 * Starts DeviceSetupActivity from the room overview and picks one of two setups by whether the
 * room, looked up by control id in ControlManager, has a non-null activities array. With
 * activities, it forwards the room parcel from the constructor's args, and only when
 * checkBluetoothEnabled returns false. Without activities, it sets jit_tv_setup and skips that
 * check.
 */
package com.allefen.settings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allefen.control.ControlManager;
import com.allefen.setup.DeviceSetupActivity;
import com.allefen.util.ProntoUi;

class AddDeviceClickListener implements View.OnClickListener {
    final RoomOverviewFragment fragment;
    final Bundle args;

    AddDeviceClickListener(RoomOverviewFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void onClick(View view) {
        // Precondition: the fragment's room id must resolve in ControlManager, because
        // getActivities is called on the result directly.
        if (ControlManager.instance.getRoomById(fragment.room.getControlId()).getActivities() != null) {
            if (!ProntoUi.checkBluetoothEnabled(fragment.getActivity())) {
                // This local args shadows the field; the field is read only through this.args, to
                // fetch the room parcel.
                Bundle args = new Bundle();
                args.putParcelable("room", this.args.getParcelable("room"));
                args.putString("parentClazz", SettingsActivity.class.getName());
                args.putString("type", "displayAddDevice");

                Intent intent = new Intent(fragment.getActivity(), DeviceSetupActivity.class);
                args.putInt("insightcontext", 151);
                intent.putExtra("bundle", args);
                fragment.startActivity(intent);
            }
        } else {
            Bundle args = new Bundle();
            args.putString("room", fragment.room.getControlId());
            args.putInt("insightcontext", 105);

            Intent intent = new Intent(fragment.getActivity(), DeviceSetupActivity.class);
            args.putBoolean("jit_tv_setup", true);
            // parentClazz here is the hosting activity's class, unlike the SettingsActivity name
            // used in the other branch.
            args.putString("parentClazz", fragment.getActivity().getClass().getName());
            intent.putExtra("bundle", args);

            fragment.startActivity(intent);
        }
    }
}

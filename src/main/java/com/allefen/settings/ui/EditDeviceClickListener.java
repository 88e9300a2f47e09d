package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.navigation.FragmentNavigator;

/**
 * The edit icon of a device row (shown when the room's learning device can learn): opens the
 * device's details (its id under "device"), whose learn row opens its command list.
 */
class EditDeviceClickListener implements View.OnClickListener {

    final RoomOverviewFragment fragment;
    final Bundle args;

    EditDeviceClickListener(RoomOverviewFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void onClick(View v) {
        FragmentNavigator.addFragmentToBackStackDefault(fragment.getActivity(), DeviceDetailFragment.class.getName(), new Bundle(args));
    }
}

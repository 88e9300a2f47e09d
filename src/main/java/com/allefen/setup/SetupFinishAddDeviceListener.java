package com.allefen.setup;

import android.os.Bundle;
import android.view.View;

import com.allefen.navigation.FragmentNavigator;

/**
 * Add device on the setup finish screen: the device type list of the room opens.
 */
class SetupFinishAddDeviceListener implements View.OnClickListener {
    final SetupFinishFragment fragment;

    SetupFinishAddDeviceListener(SetupFinishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putBoolean("is_adding_more_room", fragment.arguments.getBoolean("is_adding_more_room", false));
        args.putBoolean("jit_guide_setup_flow", true);
        FragmentNavigator.addFragmentToBackStackDefault(fragment.getActivity(), DeviceTypeSelectionFragment.class.getName(), args);
    }
}

package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.navigation.FragmentNavigator;

/**
 * The edit icon of a device row (shown when the room's learning device can learn): opens the
 * device's command list to learn codes for it.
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
        Bundle b = new Bundle(args);
        b.putString("id", args.getString("device"));
        FragmentNavigator.addFragmentToBackStackDefault(fragment.getActivity(), IrLearningCommandListFragment.class.getName(), b);
    }
}

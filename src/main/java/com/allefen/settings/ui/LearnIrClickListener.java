package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.navigation.FragmentNavigator;

/**
 * The learn row of DeviceDetailFragment: opens the device's command list, where each key can be
 * learned from its own remote.
 */
class LearnIrClickListener implements View.OnClickListener {

    final DeviceDetailFragment fragment;
    final String deviceId;

    LearnIrClickListener(DeviceDetailFragment fragment, String deviceId) {
        this.fragment = fragment;
        this.deviceId = deviceId;
    }

    @Override
    public void onClick(View view) {
        Bundle args = new Bundle();
        args.putString("id", deviceId);
        FragmentNavigator.addFragmentToBackStackDefault(fragment.getActivity(), IrLearningCommandListFragment.class.getName(), args);
    }
}

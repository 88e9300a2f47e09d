/*
 * Dialog button handler that sets ignoreBack on host.f and pops the back stack to
 * DeviceSetupFragment2; the dialog and the pressed button are not inspected.
 */
package com.allefen.setup;

import android.content.DialogInterface;

import com.allefen.navigation.FragmentNavigator;

/**
 * Returns to the device setup screen on dialog click
 */
class LaunchNextClickListener implements DialogInterface.OnClickListener {

    final ShowSetupFinishRunnable host;

    LaunchNextClickListener(final ShowSetupFinishRunnable host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.f.ignoreBack = true;
        FragmentNavigator.popBackStackTo(DeviceSetupFragment2.class.getName(), host.f.getActivity());
    }
}

/*
 * Dismisses fragment.deviceAddedDialog first, then sets ignoreBack before popping the back stack
 * to DeviceSetupFragment2; the clicked dialog and button are not inspected.
 */
package com.allefen.setup;

import android.content.DialogInterface;

import com.allefen.navigation.FragmentNavigator;
import com.allefen.util.DialogUtils;

class RetryClickListener implements DialogInterface.OnClickListener {

    final DeviceSetupFragment2 fragment;

    RetryClickListener(final DeviceSetupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogUtils.dismissDialog(fragment.deviceAddedDialog);
        fragment.ignoreBack = true;
        FragmentNavigator.popBackStackTo(DeviceSetupFragment2.class.getName(), fragment.getActivity());
    }
}

/*
 * Closes the dialog and leaves this step. If the age and gender step is not done yet it opens
 * AgeGenderFragment; otherwise it pops the back stack to DeviceSetupFragment2. ignoreBack on
 * host.f is set before either navigation.
 */
package com.allefen.setup;

import android.app.Dialog;
import android.view.View;

import com.allefen.config.AppConstants;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.Settings2;

/**
 * Dismisses the dialog and moves on to the next setup screen
 */
class DismissDialogClickListener implements View.OnClickListener {

    final ShowSetupFinishRunnable host;
    final Dialog dialog;

    DismissDialogClickListener(final ShowSetupFinishRunnable host, final Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        host.f.ignoreBack = true;
        // The setting defaults to false, so a missing value also leads to the age and gender step.
        if (!Settings2.<Boolean>getOrDefault(AppConstants.AGE_GENDER_DONE, false)) {
            // show age gender step
            FragmentNavigator.showFragment(host.f.getActivity(),
                    AgeGenderFragment.class.getName(), null);
        } else {
            FragmentNavigator.popBackStackTo(
                    DeviceSetupFragment2.class.getName(), host.f.getActivity());
        }


    }
}

/*
 * Click handler for the provider panel's edit button: it starts cloud setup through AppNavigator
 * from the fragment's activity.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.navigation.AppNavigator;

class OpenProviderSetupClickListener implements View.OnClickListener {
    final NoContentRunnable parent;

    OpenProviderSetupClickListener(NoContentRunnable noContentRunnable) {
        this.parent = noContentRunnable;
    }

    public void onClick(View view) {
        AppNavigator.startCloudSetup(this.parent.fragment.getActivity());
    }
}

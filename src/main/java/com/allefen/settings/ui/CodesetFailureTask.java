/*
 * Failure handler for a brand codeset lookup: stops the activity's progress spinner, logs the
 * brand, device type, error message and result held by the callback, then shows the no-codes
 * dialog.
 */
package com.allefen.settings.ui;

import com.allefen.util.Logger2;

class CodesetFailureTask implements Runnable {
    final CodesetLoadCallback parent;

    CodesetFailureTask(final CodesetLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.getActivity().setProgressBarIndeterminateVisibility(false);
        Logger2.debug(DeviceSetupFragment.TAG,
                "getCodesets: " + parent.fragment.selectedBrand + " type: " + parent.fragment.deviceType
                        + " failed!\n" + parent.message + "\n" + parent.result);
        parent.fragment.showNoCodesDialog();
    }
}

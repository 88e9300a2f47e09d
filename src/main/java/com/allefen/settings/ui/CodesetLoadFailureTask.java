/*
 * Failure handler for fetching the codes of one codeset id: stops the progress spinner, logs the
 * id with the callback's message and result, and shows the no-codes dialog on the fragment reached
 * via parent.callback.
 */
package com.allefen.settings.ui;

import com.allefen.util.Logger2;

class CodesetLoadFailureTask implements Runnable {
    final CodesetFetchCallback parent;

    CodesetLoadFailureTask(final CodesetFetchCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.callback.fragment.getActivity().setProgressBarIndeterminateVisibility(false);
        Logger2.debug(DeviceSetupFragment.TAG,
                "getAllIrCodesByCodesetid: codesetid: " + parent.codesetId + " failed!\n"
                        + parent.message + "\n" + parent.result);
        parent.callback.fragment.showNoCodesDialog();
    }
}

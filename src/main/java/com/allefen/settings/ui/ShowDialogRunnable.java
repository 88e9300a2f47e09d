/*
 * Shows the overlay-permission dialog on the toggle fragment's activity and hands the result to a
 * new DialogResultHandler.
 */
package com.allefen.settings.ui;

import com.allefen.util.DeviceUtils;

class ShowDialogRunnable implements Runnable {

    final AlwaysOnToggleListener toggleListener;

    ShowDialogRunnable(AlwaysOnToggleListener toggleListener){
        this.toggleListener = toggleListener;
    }

    @Override
    public void run() {
        DeviceUtils.showOverlayPermissionDialog(toggleListener.fragment.getActivity(), new DialogResultHandler(this));
    }
}

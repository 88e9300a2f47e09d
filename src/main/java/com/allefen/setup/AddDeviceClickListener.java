/*
 * Starts connecting to the device in the list row at fragment.selectedIndex when the add button is
 * clicked. The attempt count starts at zero, so connectDevice's automatic retry and retry dialogs
 * apply from there.
 */
package com.allefen.setup;

import android.view.View;

import com.colorfy.pronto.Device;
import com.allefen.main.MainRemoteActivity;
import com.allefen.util.Logger2;

/**
 * @see com.allefen.setup.PronotSetupFragment#showDeviceFound()
 */
class AddDeviceClickListener implements View.OnClickListener {
    final PronotSetupFragment fragment;

    AddDeviceClickListener(PronotSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainRemoteActivity)fragment.getActivity()).setProgressVisible(true);
        Logger2.debug(PronotSetupFragment.LOG_TAG, " **************  chose device id="+((Device) fragment.deviceAdapter.getItem(fragment.selectedIndex)).getId());
        // The button is disabled so a second click cannot start a parallel connect;
        // ConnectSubscriber.onCompleted or a cancel dialog listener enables it again.
        fragment.addButton.setEnabled(false);
        fragment.connectDevice(((Device) fragment.deviceAdapter.getItem(fragment.selectedIndex)), 0);
    }
}

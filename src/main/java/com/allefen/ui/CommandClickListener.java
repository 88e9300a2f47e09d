/*
 * Sends the command stored in a clicked view's tag to the fragment's current device. Before
 * sending, it reschedules clearFruitTask 300 ms ahead on the non-UI thread and restarts the 5000
 * ms update timer.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

class CommandClickListener implements View.OnClickListener {

    final ControlPadFragment fragment;

    CommandClickListener(ControlPadFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View v) {

        Logger2.info(ControlPadFragment.TAG, " ******* onClick: view.getId(): " + v.getId() + " -- tag: " + v.getTag());

        // Removing before posting keeps a single pending clearFruitTask, so rapid clicks push it
        // back instead of queuing several; this runs even when the tag is null.
        ThreadManager.removeNonUiCallbacks(fragment.clearFruitTask);
        ThreadManager.postNonUiDelayed(fragment.clearFruitTask, 300L);

        String command = (String) v.getTag();
        if (command == null) {
            Logger2.info(ControlPadFragment.TAG, "in onclick, command null, early return");
            return;
        }

        Logger2.info(ControlPadFragment.TAG, "in onclick, command: " + command);

        // With no current device the click is dropped and the update timer is left untouched.
        if (fragment.currentDevice == null) {
            return;
        }

        // Reset remove control timer task after one user operation
        fragment.updateHandler.removeCallbacks(fragment.updateTask);
        fragment.updateHandler.postDelayed(fragment.updateTask, 5000L);

        fragment.sendDeviceCommand(command, fragment.currentDevice.getDeviceId());

    }
}

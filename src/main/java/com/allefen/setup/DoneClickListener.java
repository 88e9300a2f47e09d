/*
 * Handles the Done button of the device type list. It calls canStart on the current room if there
 * is one, then starts the control pad in a fresh task.
 */
package com.allefen.setup;

import android.content.Intent;
import android.view.View;

import com.allefen.control.ControlManager;
import com.allefen.ui.ControlPadActivity;

class DoneClickListener implements View.OnClickListener {
    final DeviceTypeSelectionFragment fragment;

    DoneClickListener(DeviceTypeSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View arg0) {

        if (ControlManager.instance.getCurrentRoom() != null) {
            ControlManager.instance.getCurrentRoom().canStart();
        }
        // launch into control pad
        Intent controlPadIntent = new Intent(fragment.getActivity(), ControlPadActivity.class);
        // NEW_TASK with CLEAR_TASK finishes the activities already in the task, so back from the
        // control pad does not return to setup.
        controlPadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(controlPadIntent);
    }
}

/*
 * Handles a click on an activity control by restarting the fragment's 5000 ms update timer, then
 * passing the view and current activity to handleActivityInput.
 */
package com.allefen.ui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final ControlPadFragment fragment;

    ActionClickListener(ControlPadFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View v) {
        fragment.updateHandler.removeCallbacks(fragment.updateTask);
        fragment.updateHandler.postDelayed(fragment.updateTask, 5000L);
        fragment.handleActivityInput(v, fragment.currentActivity, null);
    }
}

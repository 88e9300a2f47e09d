/*
 * Click listener for the show card's remote button that calls launchRemote only when
 * ControlManager reports a current room, so a tap does nothing otherwise.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.control.ControlManager;

class LaunchRemoteClickListener implements View.OnClickListener {

    final ShowCardFragment fragment;

    LaunchRemoteClickListener(ShowCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ControlManager.instance.getCurrentRoom() != null) {
            fragment.launchRemote();
        }
    }
}

package com.allefen.ui;

import android.view.View;

import com.allefen.control.ControlManager;

/**
 * Clicks do nothing while there is no current room.
 */
class RemoteButtonClickListener2 implements View.OnClickListener {

    final ShowCardFragment fragment;

    RemoteButtonClickListener2(ShowCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ControlManager.instance.getCurrentRoom() != null) {
            fragment.launchRemote();
        }
    }
}

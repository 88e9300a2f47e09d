package com.allefen.main;

import android.content.Intent;
import android.view.View;

import com.allefen.ui.ControlPadActivity;

/**
 * Opens the remote from the floating mini-remote button.
 */
class MiniRemoteClickListener implements View.OnClickListener {

    final MainRemoteActivity owner;

    MiniRemoteClickListener(MainRemoteActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner, ControlPadActivity.class));
    }
}

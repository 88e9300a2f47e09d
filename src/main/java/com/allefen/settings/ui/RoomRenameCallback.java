package com.allefen.settings.ui;

import android.os.Bundle;

import com.allefen.util.AsyncCallback;

/**
 * The room was renamed: the overview is rebuilt with its arguments, showing the new name.
 */
class RoomRenameCallback extends AsyncCallback<String> {

    final RoomOverviewFragment fragment;
    final Bundle args;

    RoomRenameCallback(RoomOverviewFragment fragment, Bundle args) {
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public void complete(boolean success, String name, String message) {
        if (success && fragment.isAdded()) {
            fragment.reloadWithArgs(args);
        }
    }
}

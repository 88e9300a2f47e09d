package com.allefen.settings.ui;

import android.content.DialogInterface;

import com.allefen.navigation.AppNavigator;

/**
 * The user confirmed changing the room's TV service: EPG setup starts for the room.
 */
class TvServiceChangeConfirmListener implements DialogInterface.OnClickListener {

    final TvServiceChangeClickListener parent;

    TvServiceChangeConfirmListener(TvServiceChangeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppNavigator.startEpgSetup(parent.fragment.getActivity(), parent.fragment.room, parent.fragment.liveLibrary, false);
    }
}

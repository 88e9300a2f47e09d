package com.allefen.settings.ui;

import android.content.DialogInterface;

import com.allefen.navigation.AppNavigator;

/**
 * The user confirmed changing the TV service of the lineup's room: EPG setup starts for it.
 */
class ServiceChangeConfirmListener implements DialogInterface.OnClickListener {

    final ServiceChangeClickListener parent;

    ServiceChangeConfirmListener(ServiceChangeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppNavigator.startEpgSetup(parent.fragment.getActivity(), parent.fragment.room, parent.fragment.library, false);
    }
}

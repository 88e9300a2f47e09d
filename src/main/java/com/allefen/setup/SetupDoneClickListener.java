/*
 * Handles OK on the success dialog shown by addDeviceToRoom. When the fromProntoWelcome argument
 * is true, it opens ControlPadActivity in a new task that clears the old one. Otherwise it behaves
 * like a back press and leaves the setup screen.
 */
package com.allefen.setup;

import android.content.DialogInterface;
import android.content.Intent;

import com.allefen.ui.ControlPadActivity;

class SetupDoneClickListener implements DialogInterface.OnClickListener {
    final RokuSetupFragment fragment;

    SetupDoneClickListener(RokuSetupFragment setupFragment) {
        this.fragment = setupFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        if(fragment.arguments.getBoolean("fromProntoWelcome", false)) {
            Intent intent = new Intent(fragment.getActivity(), ControlPadActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            fragment.startActivity(intent);
        } else
            fragment.getActivity().onBackPressed();
    }
}

/*
 * Asks the user to confirm a TV service change when its view is clicked. OK hands off to a
 * ServiceChangeConfirmListener built with this listener, and Cancel closes the dialog with no
 * further action.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.view.View;

import com.allefen.ui.StringIds;
import com.allefen.util.DialogUtils;

class ServiceChangeClickListener implements View.OnClickListener {
    final ChannelSettingsFragment fragment;

    ServiceChangeClickListener(ChannelSettingsFragment channelSettingsFragment) {
        this.fragment = channelSettingsFragment;
    }

    public void onClick(View v) {
        DialogUtils.showDialog(new AlertDialog.Builder(this.fragment.getActivity()).setMessage(StringIds.confirm_tv_service_change).setPositiveButton(StringIds.okay, new ServiceChangeConfirmListener(this)).setNegativeButton(StringIds.cancel, null).create());
    }
}

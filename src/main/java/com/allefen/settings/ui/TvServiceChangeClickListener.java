/*
 * Shows a confirmation dialog for changing the TV service. The positive button delegates to
 * TvServiceChangeConfirmListener with this listener, and cancel only dismisses.
 */
package com.allefen.settings.ui;

import android.app.AlertDialog;
import android.view.View;

import com.allefen.ui.StringIds;
import com.allefen.util.DialogUtils;

class TvServiceChangeClickListener implements View.OnClickListener {
    final RoomOverviewFragment fragment;

    TvServiceChangeClickListener(RoomOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // Unlike the room delete dialog, this one is held in a local and not stored on the
        // fragment.
        AlertDialog confirmDialog = new AlertDialog.Builder(fragment.getActivity())
                .setMessage(StringIds.confirm_tv_service_change)
                .setPositiveButton(StringIds.okay, new TvServiceChangeConfirmListener(this))
                .setNegativeButton(StringIds.cancel, null).create();

        DialogUtils.showDialog(confirmDialog);

    }
}

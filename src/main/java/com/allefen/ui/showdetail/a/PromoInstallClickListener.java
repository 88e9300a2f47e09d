package com.allefen.ui.showdetail.a;

import android.content.DialogInterface;

/**
 * The promo dialog's install button: opens the streaming app's download page.
 */
class PromoInstallClickListener implements DialogInterface.OnClickListener {
    private static final String TAG = PromoInstallClickListener.class.getName();
    final VodPlaybackAction action;

    PromoInstallClickListener(VodPlaybackAction action) {
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        action.execute();
    }
}

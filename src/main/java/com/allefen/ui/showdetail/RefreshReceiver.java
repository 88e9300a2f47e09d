/*
 * Broadcast receiver that makes the show detail fragment reload its program details whenever any
 * non-null intent arrives, whatever its action.
 */
package com.allefen.ui.showdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final ShowDetailFragment detailFragment;

    RefreshReceiver(ShowDetailFragment fragment) {
        this.detailFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            detailFragment.loadProgramDetails();
        }
    }
}

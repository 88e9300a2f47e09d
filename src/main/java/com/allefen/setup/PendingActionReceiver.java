/*
 * Finishes a pending setup step when a broadcast arrives, but only while tvSetupActive is set. It
 * resets the brand selection, then runs setupTvBrand if stbSetupActive is set or setupStbBrand if
 * not. It clears both flags afterwards, so later broadcasts do nothing until the flags are set
 * again.
 */
package com.allefen.setup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PendingActionReceiver extends BroadcastReceiver {
    final JitSetupFragment fragment;
    PendingActionReceiver(JitSetupFragment frag) {
        super();
        fragment=frag;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(fragment.tvSetupActive) {
            fragment.resetBrandSelection();

            if(fragment.stbSetupActive)
                fragment.setupTvBrand();
            else
                fragment.setupStbBrand();

            fragment.tvSetupActive = false;
            fragment.stbSetupActive = false;
        }
    }
}

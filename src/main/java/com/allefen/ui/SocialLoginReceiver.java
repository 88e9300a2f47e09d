/*
 * Receiver for the socialloginstatuschanged broadcast. It only sets the fragment's loginPending
 * flag, so the tab reloads on the fragment's next onResume rather than at once.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

    class SocialLoginReceiver extends BroadcastReceiver {

        final ContinueWatchingFragment fragment;

        SocialLoginReceiver(ContinueWatchingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            fragment. loginPending = true;

        }
    }

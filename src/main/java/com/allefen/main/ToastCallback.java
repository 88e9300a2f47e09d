/*
 * Completes an asynchronous volume step. When the reported index is 0, it posts
 * VolumeToastRunnable to show the toast for the stored device and key code. The success flag and
 * message are ignored.
 */
package com.allefen.main;

import com.allefen.control.ActivityControl;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

class ToastCallback extends AsyncCallback<Integer> {
        ToastCallback(MainRemoteActivity owner, ActivityControl device, int keyCode) {
            this.owner = owner;
            this.device = device;
            this.keyCode = keyCode;
        }

        @Override
        public void complete(boolean success, Integer index, String message) {

            // Any index other than 0 shows nothing.
            if (index == 0) {
                ThreadManager.postMain(MainRemoteActivity.TAG, "show toast",
                                new VolumeToastRunnable(this));
            }

        }

        final MainRemoteActivity owner;
        final ActivityControl device;
        final int keyCode;
}

/*
 * Completion callback for the app launch POST. It only logs, naming the app and its id on success
 * or writing a generic message on failure, and changes no state.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class RokuLaunchCallback extends AsyncCallback<String> {
    final RokuLaunchTask task;

    RokuLaunchCallback(RokuLaunchTask task) {
        this.task = task;
    }

    @Override
    public void complete(boolean success, String result, String reason) {
        if (success)
            Logger2.debug(ChannelAdapter.TAG, "Roku app:" + task.app.name + " id:" + task.app.id + " launched.");
        else
            Logger2.debug(ChannelAdapter.TAG, "unable to launch roku app.");
    }
}

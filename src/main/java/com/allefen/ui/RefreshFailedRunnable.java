/*
 * Runs on the main thread after a retried load fails. It shows the refresh-failed toast, clears
 * force_network in the fragment's bundle and passes that bundle to setArgs, which runs the load
 * decision again.
 */
package com.allefen.ui;

import android.widget.Toast;

class RefreshFailedRunnable implements Runnable {
    final ProgramGroupsCallback callback;

    RefreshFailedRunnable(ProgramGroupsCallback callback) {
        this.callback = callback;
    }
    @Override
    public void run() {
        Toast.makeText(callback.fragment.getActivity(), StringIds.refresh_failed_message, Toast.LENGTH_LONG).show();
        callback.fragment.bundle.putBoolean("force_network", false);
        callback.fragment.setArgs(callback.fragment.bundle);
    }
}

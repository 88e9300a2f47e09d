package com.allefen.ui;

import java.util.TimerTask;

/**
 * Runs on the Timer's background thread, not the main thread.
 */
class RefreshTimerTask extends TimerTask {

    final LiveTileFragment fragment;

    RefreshTimerTask(LiveTileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Marks the shared args bundle as a refresh before reloading the ribbons with it.
        fragment.args.putBoolean("refresh", true);
        fragment.setArgs(fragment.args);
    }
}

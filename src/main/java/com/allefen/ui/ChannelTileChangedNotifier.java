/*
 * Runs on the main thread and rebinds the one tile whose program details ChannelTileDetailCallback
 * has just replaced.
 */
package com.allefen.ui;

class ChannelTileChangedNotifier implements Runnable {
    final ChannelTileDetailCallback parent;

    ChannelTileChangedNotifier(ChannelTileDetailCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.adapter.notifyItemChanged(parent.position);
    }
}

/*
 * Android Handler that answers every message, whatever its content, by making the owning adapter
 * reload its airings.
 */
package com.allefen.ui;

import android.os.Handler;
import android.os.Message;

class TileMessageHandler extends Handler {
    final ProgramTileAdapter owner;

    TileMessageHandler(final ProgramTileAdapter programTileAdapter) {
        this.owner = programTileAdapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        owner.reloadAirings();
    }
}

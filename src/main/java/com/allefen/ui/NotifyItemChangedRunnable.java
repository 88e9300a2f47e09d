package com.allefen.ui;

/**
 * Refreshes the row at the callback's index. ProgramTileDetailsCallback posts it to the main thread.
 */
class NotifyItemChangedRunnable implements Runnable {
    final ProgramTileDetailsCallback outer;

    NotifyItemChangedRunnable(ProgramTileDetailsCallback programTileDetailsCallback) {
        this.outer = programTileDetailsCallback;
    }

    @Override
    public void run() {
        outer.owner.notifyItemChanged(outer.index);
    }
}

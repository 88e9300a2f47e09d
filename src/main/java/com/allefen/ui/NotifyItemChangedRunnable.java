package com.allefen.ui;

/**
 * Refreshes the row at the callback's index. ProgramDetailsCallback2 posts it to the main thread.
 */
class NotifyItemChangedRunnable implements Runnable {
    final ProgramDetailsCallback2 outer;

    NotifyItemChangedRunnable(ProgramDetailsCallback2 programDetailsCallback2) {
        this.outer = programDetailsCallback2;
    }

    @Override
    public void run() {
        outer.owner.notifyItemChanged(outer.index);
    }
}

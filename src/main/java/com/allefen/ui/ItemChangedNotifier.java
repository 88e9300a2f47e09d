/*
 * Runs on the main thread to tell ProgramGuideAdapter that the channel row at index changed, so it
 * is redrawn.
 */
package com.allefen.ui;

class ItemChangedNotifier implements Runnable {
    final ProgramDetailsCallback callback;
    final Integer index;

    ItemChangedNotifier(ProgramDetailsCallback callback, Integer index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void run() {
        callback.loader.owner.notifyItemChanged(index);
    }
}

/*
 * Main-thread task posted for a custom remote event; it reapplies the fragment's bundle through
 * setArgs.
 */
package com.allefen.ui;

class ControlPadRefreshTask implements Runnable {
    final ControlEventListener listener;

    ControlPadRefreshTask(ControlEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.setArgs(listener.owner.bundle);
    }
}

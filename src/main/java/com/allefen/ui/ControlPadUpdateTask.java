/*
 * Main-thread task posted for an activity change event; it reapplies the fragment's bundle through
 * setArgs.
 */
package com.allefen.ui;

class ControlPadUpdateTask implements Runnable {
    final ControlEventListener listener;

    ControlPadUpdateTask(ControlEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.setArgs(listener.owner.bundle);
    }
}

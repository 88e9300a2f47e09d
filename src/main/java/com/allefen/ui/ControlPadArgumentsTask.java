/*
 * When run, reapplies the fragment's stored arguments through setArgs; ControlPadRefreshReceiver
 * posts it to the main thread.
 */
package com.allefen.ui;

class ControlPadArgumentsTask implements Runnable {

    final ControlPadRefreshReceiver receiver;

    ControlPadArgumentsTask(ControlPadRefreshReceiver owner) {
        this.receiver = owner;
    }

    @Override
    public void run() {
        receiver.fragment.setArgs(receiver.fragment.arguments);
    }
}

package com.allefen.ui;

class ControlPadUpdateTask2 implements Runnable {

    final ControlPadRefreshReceiver receiver;

    ControlPadUpdateTask2(ControlPadRefreshReceiver owner) {
        this.receiver = owner;
    }

    @Override
    public void run() {
        // Re-applies the fragment arguments, which the receiver has already marked with refresh.
        receiver.fragment.setArgs(receiver.fragment.arguments);
    }
}

/*
 * Runnable that sets the owner activity's exitPending flag back to false when it runs.
 */
package com.allefen.main;

class ResetFlagRunnable2 implements Runnable {

    final MainRemoteActivity owner;

    ResetFlagRunnable2(MainRemoteActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.exitPending = false;
    }
}

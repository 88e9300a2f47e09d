/*
 * When run, sets the owning activity's exitPending flag back to false.
 */
package com.allefen.main;

class ResetFlagRunnable implements Runnable {
        ResetFlagRunnable(MainRemoteActivity owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.exitPending = false;
        }

        final MainRemoteActivity owner;
}

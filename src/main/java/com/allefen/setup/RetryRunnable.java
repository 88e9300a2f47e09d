/*
 * Runnable that reopens set-top box setup on the owning fragment.
 */
package com.allefen.setup;

class RetryRunnable implements Runnable {

    final JitSetupFragment owner;

    RetryRunnable(final JitSetupFragment owner) {
        this.owner =  owner;
    }

    @Override
    public void run() {
        owner.showSettopBoxSetup();
    }

}

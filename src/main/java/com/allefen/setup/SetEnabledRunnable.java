/*
 * Runnable that enables or disables the fragment's action button according to the flag captured at
 * construction.
 */
package com.allefen.setup;

class SetEnabledRunnable implements Runnable {
    final JitSetupFragment owner;
    final boolean enabled;

    SetEnabledRunnable(final JitSetupFragment owner, final boolean enabled) {
        this.owner = owner;
        this.enabled =  enabled;
    }

    @Override
    public void run() {
        owner.actionButton.setEnabled(enabled);
    }
}

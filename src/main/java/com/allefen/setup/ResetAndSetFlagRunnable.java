/*
 * Runnable that clears the brand selection, sets up the set-top brand again and then stores the
 * given flag as codesetLoaded.
 */
package com.allefen.setup;

class ResetAndSetFlagRunnable implements Runnable {
    final JitSetupFragment owner;
    final boolean enabled;

    ResetAndSetFlagRunnable(final JitSetupFragment owner, final boolean enabled) {
        this.owner = owner;
        this.enabled =  enabled;
    }

    @Override
    public void run() {
        owner.resetBrandSelection();
        owner.setupStbBrand();
        owner.codesetLoaded = enabled;
    }
}

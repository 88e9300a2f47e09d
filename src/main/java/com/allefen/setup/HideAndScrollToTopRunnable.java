/*
 * Runnable that hides the set-top box header and scrolls the set-top brand list back to its first
 * position.
 */
package com.allefen.setup;

import android.view.View;

class HideAndScrollToTopRunnable implements Runnable {
    final JitSetupFragment owner;

    HideAndScrollToTopRunnable(final JitSetupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.stbHeader.setVisibility(View.GONE);
        owner.stbBrandsList.scrollToPosition(0);
    }

}

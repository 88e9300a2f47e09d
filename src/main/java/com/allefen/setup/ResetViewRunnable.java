/*
 * Runnable that hides the fragment's header layout and scrolls stbRecyclerView back to its first
 * item.
 */
package com.allefen.setup;

import android.view.View;

/**
 * runnable to reset view state
 */
class ResetViewRunnable implements Runnable {

    final DeviceSetupFragment host;

    ResetViewRunnable(final DeviceSetupFragment fragment) {
        host = fragment;
    }

    @Override
    public void run() {
        host.headerLayout.setVisibility(View.GONE);
        host.stbRecyclerView.scrollToPosition(0);
    }
}

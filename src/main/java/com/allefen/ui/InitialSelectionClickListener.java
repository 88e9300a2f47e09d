/*
 * Handles the move-to-now buttons by posting an InitialSelectionRunnable to the main thread, which
 * resets the pagers and the scroll.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.util.ThreadManager;

class InitialSelectionClickListener implements View.OnClickListener {
    final ChannelGuideFragment owner;

    InitialSelectionClickListener(ChannelGuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ThreadManager.postMain(ChannelGuideFragment.TAG, "initial selection", new InitialSelectionRunnable
                (this));
    }
}

/*
 * Restores the channel image to ch_015 after the 50 ms press image that RemoteButtonClickListener
 * shows for view 300003.
 */
package com.allefen.ui;

import com.allefen.util.RemoteLayoutBuilder;

class ImageResetRunnableOne implements Runnable {

    final RemoteButtonClickListener listener;

    ImageResetRunnableOne(RemoteButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        RemoteLayoutBuilder.channelImage.setImageResource(DrawableIds.ch_015);
    }
}

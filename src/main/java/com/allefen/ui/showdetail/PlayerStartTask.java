package com.allefen.ui.showdetail;

class PlayerStartTask implements Runnable {

    final InlineVideoPlayer owner;

    PlayerStartTask(InlineVideoPlayer owner) {
        this.owner = owner;
    }

    /**
     * When this runnable is executed, the code will attempt to start streaming the video
     */
    @Override
    public void run() {
        // The tile position is read when the task runs, not when it is posted.
        owner.startPlayback();
    }
}

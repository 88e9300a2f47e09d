/*
 * Runs after the saved continue-watching videos are rewritten. On success it marks inline playback
 * paused, reloads the saved list and asks the fragment to rebuild the continue-watching ribbon,
 * passing a RibbonAddCallback that inserts or removes that ribbon.
 */
package com.allefen.ui;

import com.allefen.ui.listing.ContinueWatchingStore;
import com.allefen.ui.model.CWStreamingVideoProgram;
import com.allefen.util.AsyncCallback;

import java.util.List;

class ContinueWatchingReloadCallback extends AsyncCallback {
        final NoRibbonFoundReceiver receiver;

        ContinueWatchingReloadCallback(NoRibbonFoundReceiver receiver) {
            this.receiver = receiver;
        }

        @Override // com.allefen.util.AsyncCallback
        public void complete(boolean success, Object result, String error) {
            if (success) {
                this.receiver.owner.inlinePaused = true;
                // The list is read back from the store instead of reusing the receiver's copy.
                List<CWStreamingVideoProgram> savedVideos = ContinueWatchingStore.loadVideos();
                if (savedVideos != null && this.receiver.owner.allYouTube(savedVideos) || this.receiver.owner.inlinePaused) {
                    this.receiver.owner.handleContinueWatched(savedVideos, new RibbonAddCallback(this, savedVideos));
                }
            }
        }
    }

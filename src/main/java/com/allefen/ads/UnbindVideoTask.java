/*
 * Tears a VastVideoAd down on the main thread: stops playback, detaches this ad's listeners from
 * the ads manager, destroys and clears the manager, then empties the container and unregisters the
 * connectivity receiver.
 */
package com.allefen.ads;

class UnbindVideoTask implements Runnable {

    final VastVideoAd videoAd;
    
    UnbindVideoTask(VastVideoAd videoAd) {
        this.videoAd = videoAd;
    }
    
    @Override
    public void run() {
        // detach the ad player and content player
        if (videoAd.playerController != null)
            videoAd.playerController.stop();

        if (videoAd.adsManager != null) {
            videoAd.adsManager.removeAdErrorListener(videoAd.managerErrorListener);
            videoAd.adsManager.removeAdEventListener(videoAd.adEventListener);
            videoAd.adsManager.destroy();
            videoAd.adsManager = null;
        }
        videoAd.releaseViews(false);
    }

}

/*
 * Reacts to connectivity broadcasts that VastVideoAd registers for: offline, it clears canPlay and
 * moves a running autoplay ad into the tap-paused state with its play button showing; online,
 * canPlay takes the ad's autoPlay value again.
 */
package com.allefen.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.listing.PlaybackState;
import com.allefen.util.DeviceInfo;

class ConnectivityReceiver extends BroadcastReceiver {

    final VastVideoAd videoAd;
    
    ConnectivityReceiver(VastVideoAd videoAd) {
        this.videoAd = videoAd;
    }
    
    /**
     * On connected, make the ad ready. On disconnected, make the visual pause
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DeviceInfo.isOnline(Settings2.get(AppSettings.APP_CONTEXT))) {
            // Clearing canPlay first matters, because showPlayButton returns early while canPlay
            // is true.
            videoAd.canPlay = false;
            // change the mode to disable autoplay
            if (videoAd.autoPlay && videoAd.playerController != null) {
                videoAd.playerController.pause();
                videoAd.playerController.setState(PlaybackState.TAP_PAUSED);
                videoAd.showPlayButton();
            }
        } else
            videoAd.canPlay = videoAd.autoPlay;
    }
}

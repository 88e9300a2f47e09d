/*
 * Broadcast receiver that moves the wall off a tile whose ad was not filled. On the "no_ad_filled"
 * action, it reads the tile position and steps to the previous or next video.
 */
package com.allefen.ui.showdetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.util.Logger2;

class NoAdFilledReceiver extends BroadcastReceiver {
    final VideoWallFragment fragment;
    NoAdFilledReceiver(VideoWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase("no_ad_filled")) {
                // Bundle.getInt yields 0 when the position extra is missing.
                int position = intent.getExtras().getInt("position");
                // resumeEnabled is set by PageChangeListener from DialogUtils.isAdjacentIndex.
                // When it is false, the fragment moves to the previous video instead of the next
                // one.
                if (!fragment.resumeEnabled) {
                    Logger2.debug(fragment.TAG, "### noAdFilledListener, prevVideo for position " + position);
                    fragment.moveToPreviousVideo(position);
                } else {
                    Logger2.debug(fragment.TAG, "### noAdFilledListener, nextVideo for position " + position);
                    fragment.moveToNextVideo(position);
                }
            }
        }
    }
}

package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.allefen.epg.model.client.Channel;

import java.util.List;

/**
 * Receives refresh_channel_guide broadcasts that carry a channel number. It scrolls the guide to
 * the first channel whose alias matches, case-insensitively, once the scroll controller and a
 * non-empty channel list exist.
 */
class GuideChannelReceiver extends BroadcastReceiver {

    final ChannelGuideFragment guide;

    GuideChannelReceiver(ChannelGuideFragment guide) {
        this.guide = guide;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared ignoring case, and a broadcast without a key_channel_num extra is
        // ignored.
        if (intent != null && intent.getAction().equalsIgnoreCase("refresh_channel_guide") && intent.getExtras() != null && intent.getExtras().containsKey("key_channel_num")) {
            if (guide.guideScrollController != null && guide.epgAdapter != null && guide.epgAdapter.getChannels() != null && !guide.epgAdapter.getChannels().isEmpty()) {
                String chnlNum = intent.getStringExtra("key_channel_num");
                List<Channel> channelList = guide.epgAdapter.getChannels();
                int len = channelList.size();
                for (int i = 0; i < len; i++) {
                    // Channels are matched on their alias; the loop stops at the first match.
                    if (chnlNum.equalsIgnoreCase(channelList.get(i).getAlias())) {
                        if (guide.recentlyWatchedOverlayList.getVisibility() == View.VISIBLE) {
                            // With the overlay list visible, the scroll lands two rows earlier.
                            // For example, a match at index 7 scrolls to 5, and indices 0 and 1
                            // instead reset the root view's scrollY to 0.
                            if (i >= 2)
                                guide.guideScrollController.scrollTo(i - 2);
                            else {
                                guide.rootView.setScrollY(0);
                            }
                        } else {
                            guide.guideScrollController.scrollTo(i);
                        }
                        break;
                    }
                }
            }
        }
    }

}

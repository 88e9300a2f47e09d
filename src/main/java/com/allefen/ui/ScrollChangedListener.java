package com.allefen.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.allefen.util.ChannelUtils2;

/**
 * Reacts to every scroll of the guide's view tree. Tracking is enabled once the separator view
 * leaves the screen, which shows or hides the overlay and may reset the guide list's scroll. The
 * touch interceptor is then re-attached to the channel list and to each EPG page list.
 */
class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {

    final ChannelGuideFragment guide;

    ScrollChangedListener(ChannelGuideFragment guide) {
        this.guide = guide;
    }

    @Override
    public void onScrollChanged() {
        Rect scrollBounds = new Rect();
        this.guide.rootView.getHitRect(scrollBounds);

        // getLocalVisibleRect returns false when no part of the separator is on screen. Tracking
        // therefore turns on only after the separator has scrolled out of view.
        if (!this.guide.separatorView.getLocalVisibleRect(scrollBounds)) {
            this.guide.trackingEnabled = true;
        } else {
            this.guide.trackingEnabled = false;
        }

        // only when the ad container has content or the recently watched list is shown
        if (this.guide.adContainer.getChildCount() > 0 || this.guide.recentlyWatchedList.getVisibility() == View.VISIBLE) {
            if (this.guide.trackingEnabled) {
                // The overlay is shown only when at least one channel is available.
                if (this.guide.overlayContainer.getVisibility() == View.GONE && ChannelUtils2.getAvailableChannels().size() > 0)
                    this.guide.overlayContainer.setVisibility(View.VISIBLE);
            } else {
                // While the separator is visible, the guide list is scrolled back to its first
                // row.
                if (this.guide.guideScrollController != null)
                    this.guide.guideScrollController.scrollTo(0);
                if (this.guide.overlayContainer.getVisibility() == View.VISIBLE)
                    this.guide.overlayContainer.setVisibility(View.GONE);
            }
        }

        // attach the touch interceptor to the channel list and to every EPG page list
        this.guide.channelsList.removeOnItemTouchListener(this.guide.recyclerTouchListener);
        // Removing first keeps repeated scroll callbacks from stacking copies of the same
        // listener.
        this.guide.channelsList.addOnItemTouchListener(this.guide.recyclerTouchListener);
        if (this.guide.epgAdapter != null) {
            for (View v : this.guide.epgAdapter.getPageViews()) {
                if (v != null) {
                    RecyclerView epgList = (RecyclerView) v.findViewById(ViewIds.epg_list);
                    // Page views without an epg_list are skipped.
                    if (epgList != null) {
                        epgList.removeOnItemTouchListener(this.guide.recyclerTouchListener);
                        epgList.addOnItemTouchListener(this.guide.recyclerTouchListener);
                    }
                }
            }
        }
    }

}

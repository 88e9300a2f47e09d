/*
 * Adjusts RibbonPageFragment UI as its feed list scrolls. On each scroll it enables
 * pull-to-refresh only at the very top and shows the tooltips near the top, moving them with the
 * first row. It clears a RecentlyWatchedChannels selection with a broadcast once the list moves
 * past it, animates the mini remote, and pauses or resumes the first-row ad. Scrolling that starts
 * hides overlays, and returning to idle asks the fragment to refresh.
 */
package com.allefen.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.allefen.main.MainRemoteActivity;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class FeedScrollListener extends RecyclerView.OnScrollListener {
    private final RibbonPageFragment owner;

    FeedScrollListener(RibbonPageFragment owner) {
        this.owner = owner;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // This is the top of the first visible child, which goes negative once the list is
        // scrolled past its top; an empty or null list leaves 0.
        int headerDistance = 0;
        if (recyclerView != null && recyclerView.getChildCount() != 0) {
            View child = recyclerView.getChildAt(0);
            headerDistance = child.getTop();
        }

        if (this.owner.swipeRefreshLayout != null) {
            // Refresh is allowed only while the first child's top is at or below the list edge, so
            // a downward swipe in mid-list scrolls instead of refreshing.
            this.owner.swipeRefreshLayout.setEnabled(headerDistance >= 0);
        }

        if (this.owner.tooltipsContainer != null) {
            WrapContentLinearLayoutManager wrapContentLinearLayoutManager =
                    (WrapContentLinearLayoutManager) this.owner.recyclerView.getLayoutManager();
            if (wrapContentLinearLayoutManager != null) {
                int firstVisibleItemPosition = wrapContentLinearLayoutManager.findFirstVisibleItemPosition();
                // Tooltips stay visible while position 0 or 1 is the first visible item and are
                // hidden from position 2 on.
                this.owner.tooltipsContainer.setVisibility((firstVisibleItemPosition > 1) ? View.GONE : View.VISIBLE);
            }
        }

        // The margin follows the first child's top. Scrolling 40 px further moves that top from
        // -10 to -50, so the margin drops by 40 px. Runs only for visible tooltips with a positive
        // pendingPosition.
        if (this.owner.recyclerView.getChildCount() > 0 && (this.owner.tooltipsContainer != null) && (this.owner.tooltipsContainer.getVisibility() == View.VISIBLE) && (this.owner.pendingPosition > 0)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.owner.tooltipsContainer.getLayoutParams();
            layoutParams.topMargin = this.owner.recyclerView.getChildAt(0).getTop()
                    + this.owner.pendingPosition + this.owner.resources.getDimensionPixelSize(DimenRes.tooltips_tunein_top);
            this.owner.tooltipsContainer.setLayoutParams(layoutParams);

        }

        // The selection is cleared before broadcasting, so once the first visible position passes
        // 2 later scrolls do not broadcast again.
        if (!TextUtils.isEmpty(this.owner.rowAdapter.getSelectedId()) && this.owner.rowAdapter.getSelectedId()
                .equals("RecentlyWatchedChannels")) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.owner.recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItemPosition > 2) {
                    this.owner.rowAdapter.clearSelectedId();
                    android.support.v4.content.LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(new Intent("RecentlyWatchedChannels"));
                }
            }

        }

        if (this.owner.getActivity() != null && !this.owner.getActivity().isFinishing()) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.owner.recyclerView.getLayoutManager();
            if (linearLayoutManager != null) {
                int firstCompletelyVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // The host activity is cast to MainRemoteActivity, so any other host would throw;
                // the animation runs whenever the first fully visible item is past position 1.
                if (firstCompletelyVisiblePosition > 1) {
                    ((MainRemoteActivity) this.owner.getActivity()).animateMiniRemote();
                }
            }
            // The ad is touched only on vertical movement, and follows whether the first-row ad is
            // visible.
            if (this.owner.adWaterfallManager != null && dy != 0) {
                if (this.owner.isFirstRowAdVisible()) {
                    Logger2.debug(RibbonPageFragment.TAG, "\n\nad row is visible, resume ad");
                    this.owner.adWaterfallManager.resumeAd();
                } else {
                    Logger2.debug(RibbonPageFragment.TAG, "\n\nad row is not visible, pause ad");
                    this.owner.adWaterfallManager.pauseAd();
                }
            }
        }
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Dragging or settling hides overlays; only the idle state triggers the fragment refresh.
        if (newState != RecyclerView.SCROLL_STATE_IDLE)
            DeviceUtils.hideOverlays();
        else this.owner.refreshIfCurrent();
    }
}

package com.allefen.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import tv.peel.widget.SimpleOnPageChangeListener;

class TimeSlotPageListener extends SimpleOnPageChangeListener {
    final ChannelGuideFragment owner;

    TimeSlotPageListener(ChannelGuideFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int index) {
        owner.selectedTabIndex = index;
        owner.epgAdapter.selectPage(owner.selectedTabIndex);

        // Move-to-now is hidden on the first page and shown on any other; INVISIBLE keeps its
        // layout space.
        if (owner.moveToNowButton != null) {
            owner.moveToNowButton.setVisibility(owner.selectedTabIndex == 0 ? View.INVISIBLE : View.VISIBLE);
        }
        if (owner.moveToNowOverlay != null) {
            owner.moveToNowOverlay.setVisibility(owner.selectedTabIndex == 0 ? View.INVISIBLE :
                    View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only runs when a drag starts (state 1, SCROLL_STATE_DRAGGING) and the selected page
        // already has rows, so the page dragged in shows the same rows as the page left.
        if (1 == state && owner.epgPager != null && owner.epgAdapter != null) {
            List<View> views = owner.epgAdapter.getPageViews();
            if (owner.selectedTabIndex < views.size()) {
                View v = views.get(owner.selectedTabIndex);
                if (v != null) {
                    RecyclerView epgList = (RecyclerView) v.findViewById(ViewIds.epg_list);
                    if (epgList != null && epgList.getChildCount() != 0) {

                        // see where the selected list is and make sure
                        // all epg lists line up
                        View topView = epgList.getChildAt(0);
                        // The top row's offset, with the first visible position, gives the scroll
                        // to copy.
                        int scrollOffset = topView.getTop();
                        LinearLayoutManager llm
                                = (LinearLayoutManager) epgList.getLayoutManager();
                        int index = llm.findFirstVisibleItemPosition();

                        // now adjust the lists of the other pages
                        for (View vi : views) {
                            if (vi != null) {
                                RecyclerView el = (RecyclerView) vi.findViewById(ViewIds
                                        .epg_list);
                                llm = (LinearLayoutManager) el.getLayoutManager();
                                llm.scrollToPositionWithOffset(index,
                                        scrollOffset);
                            }
                        }
                    }
                }
            }
        }
    }
}

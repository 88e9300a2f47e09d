/*
 * Hides or shows the fragment's fadingView as its list scrolls, animating each change; the
 * fragment installs it on phones only. The view fades out when three things hold: the first
 * visible child's top edge is exactly 0, the details card is absent or on page 0, and the view is
 * visible. The card's indicators are then reset to 0. The view fades back in once that top moves
 * off 0 while it is hidden.
 */
package com.allefen.ui.showdetail;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;

class ScrollFadeListener implements AbsListView.OnScrollListener {

    final ShowDetailFragment owner;

    final Animation fadeOutAnim;

    final Animation fadeInAnim;

    ScrollFadeListener(ShowDetailFragment owner, Animation fadeOutAnim, Animation fadeInAnim) {
        this.owner = owner;
        this.fadeOutAnim = fadeOutAnim;
        this.fadeInAnim = fadeInAnim;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no first child there is nothing to measure, so nothing changes.
        if (view == null || view.getChildAt(0) == null)
            return;

        int top = view.getChildAt(0).getTop();
        if ((owner.cardAdapter == null || owner.cardAdapter.getCurrentPage() == 0) && top == 0 && owner.fadingView.getVisibility() == View.VISIBLE) {
            owner.fadingView.setVisibility(View.GONE);
            owner.fadingView.setAnimation(fadeOutAnim);
            fadeOutAnim.start();
            owner.cardAdapter.updateIndicators(0);
        } else if (owner.fadingView.getVisibility() == View.GONE && top != 0) {
            owner.fadingView.setVisibility(View.VISIBLE);
            owner.fadingView.setAnimation(fadeInAnim);
            fadeInAnim.start();
        }
    }
}

/*
 * After the top ad loads, replaces the fragment's scroll listener with an AdVisibilityListener on
 * the ad view's tree observer. The fragment's viewTreeObserver and scrollListener fields are
 * shared with ScrollAttachCallback, so whichever callback completes last owns them.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;

class AdVisibilityAttachCallback extends AsyncCallback<Integer> {
    final AdAttachCallback holder;

    AdVisibilityAttachCallback(AdAttachCallback holder) {
        this.holder = holder;
    }

    @Override
    public void complete(boolean success, Integer adType, String reason) {
        if(success) {
            // The old listener is removed from the observer it was added to before both fields are
            // overwritten; otherwise it would keep firing with no reference left to remove it.
            if (holder.owner.scrollListener != null && holder.owner.viewTreeObserver != null)
                holder.owner.viewTreeObserver.removeOnScrollChangedListener(holder.owner.scrollListener);

            holder.owner.viewTreeObserver = holder.view.getViewTreeObserver();
            holder.owner.scrollListener = new AdVisibilityListener(this);
            holder.owner.viewTreeObserver.addOnScrollChangedListener(holder.owner.scrollListener);
        }
    }
}

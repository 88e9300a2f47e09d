package com.allefen.ui;

import com.allefen.util.AsyncCallback;

/**
 * On a successful ad request, attaches an AdVisibilityListener to the view's observer.
 */
class ScrollAttachCallback2 extends AsyncCallback<Integer> {
    final AdAttachCallback holder;

    ScrollAttachCallback2(AdAttachCallback holder) {
        this.holder = holder;
    }

    @Override
    public void complete(boolean success, Integer adType, String reason) {
        if(success) {
            // Removes any earlier listener so only one drives the ad; the pair is shared with
            // ScrollAttachCallback.
            if (holder.owner.scrollChangedListener != null && holder.owner.viewTreeObserver != null)
                holder.owner.viewTreeObserver.removeOnScrollChangedListener(holder.owner.scrollChangedListener);

            // The observer is taken fresh from this view.
            holder.owner.viewTreeObserver = holder.view.getViewTreeObserver();
            holder.owner.scrollChangedListener = new AdVisibilityListener(this);
            holder.owner.viewTreeObserver.addOnScrollChangedListener(holder.owner.scrollChangedListener);
        }
    }
}

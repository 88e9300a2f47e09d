/*
 * After the top ad loads for the scrolling layout, installs an AdVisibilityScrollListener on the
 * ad view's tree observer, replacing whatever listener the fragment registered last.
 */
package com.allefen.ui;

import com.allefen.util.AsyncCallback;

class ScrollAttachCallback extends AsyncCallback<Integer> {
    final AdScrollAttachCallback holder;

    ScrollAttachCallback(AdScrollAttachCallback holder) {
        this.holder = holder;
    }

    @Override
    public void complete(boolean b, Integer integer, String s) {
        // On failure, the previously registered listener stays in place.
        if(b) {
            // Removes any earlier listener first: the fragment keeps one observer/listener pair,
            // shared with AdVisibilityAttachCallback.
            if (holder.owner.scrollListener != null && holder.owner.viewTreeObserver != null)
                holder.owner.viewTreeObserver.removeOnScrollChangedListener(holder.owner.scrollListener);

            // The observer is fetched fresh from the view, since the stored one may belong to a
            // different view.
            holder.owner.viewTreeObserver = holder.view.getViewTreeObserver();
            holder.owner.scrollListener = new AdVisibilityScrollListener(this);
            holder.owner.viewTreeObserver.addOnScrollChangedListener(holder.owner.scrollListener);
        }
    }
}

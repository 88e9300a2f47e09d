/*
 * Scroll listener installed by AdVisibilityAttachCallback. It reaches the view, the container and
 * the fragment through that callback's holder and drives skinAd on each scroll event.
 */
package com.allefen.ui;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.allefen.util.Logger2;

// pauses or resumes the ad as its container scrolls in and out of view
class AdVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {
    final AdVisibilityAttachCallback parent;

    AdVisibilityListener(AdVisibilityAttachCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onScrollChanged() {

        Rect rect = new Rect();
        parent.holder.view.getHitRect(rect);

        // Without a container the listener does nothing.
        if (parent.holder.container != null) {
            // getLocalVisibleRect overwrites rect with the container's visible part and returns
            // false only when none of it is on screen, so even a visible sliver resumes the ad.
            if (!parent.holder.container.getLocalVisibleRect(rect)) {
                Logger2.debug(ControlPadFragment.TAG, "\n\n no visible ad container rect, pause ad");
                parent.holder.owner.skinAd.pauseAd();
            } else {
                Logger2.debug(ControlPadFragment.TAG, "\n\n visible ad container rect, resume ad");
                parent.holder.owner.skinAd.resumeAd();
            }
        }
    }
}

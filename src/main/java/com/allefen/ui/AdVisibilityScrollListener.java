/*
 * Scroll listener installed by ScrollAttachCallback. On each scroll event it first checks the
 * recently watched channel list and then the ad container, reusing one Rect that each visibility
 * check overwrites.
 */
package com.allefen.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.Logger2;
import com.allefen.util.RemoteLayoutBuilder;

// collapses the channel list and pauses or resumes the ad as they scroll in and out of view
class AdVisibilityScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    final ScrollAttachCallback parent;

    AdVisibilityScrollListener(ScrollAttachCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onScrollChanged() {

        Rect rect = new Rect();
        parent.holder.view.getHitRect(rect);

        View recentlyWatchedList = parent.holder.view.findViewById(ViewIds.chlistview_container);

        // All four conditions must hold: the shared adapter exists, the list view is in this
        // layout, the list is expanded, and no part of it is visible. Because && short-circuits,
        // the visibility call is made only when the first three conditions pass.
        if (RemoteLayoutBuilder.chListAdapter != null &&
                recentlyWatchedList != null &&
                RemoteLayoutBuilder.chListAdapter.isExpanded() &&
                !recentlyWatchedList.getLocalVisibleRect(rect)) {
            RemoteLayoutBuilder.chListAdapter.collapse();

            // After collapsing, a local "RecentlyWatchedChannels" broadcast is sent through the
            // app context from Settings2, so in-process receivers can react to the collapse.
            Intent i = new Intent("RecentlyWatchedChannels");
            LocalBroadcastManager.getInstance(
                    Settings2.get(AppSettings.APP_CONTEXT)
            ).sendBroadcast(i);
        }

        // The ad check runs on every scroll event, whether or not the list was collapsed.
        if (parent.holder.container != null) {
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

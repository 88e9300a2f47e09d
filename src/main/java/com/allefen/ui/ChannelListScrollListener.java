/*
 * Scroll listener bound to a fragment and a root view. On each event it looks up the recently
 * watched list inside that view; it does no ad handling.
 */
package com.allefen.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.RemoteLayoutBuilder;

// collapses the channel list when it scrolls out of view
class ChannelListScrollListener implements ViewTreeObserver.OnScrollChangedListener {

    final ControlPadFragment owner;
    final View view;

    ChannelListScrollListener(ControlPadFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onScrollChanged() {

        Rect rect = new Rect();
        view.getHitRect(rect);

        View recentlyWatchedList = view.findViewById(ViewIds.chlistview_container);

        // A collapse happens only when the shared adapter is expanded and the list has no visible
        // part. A list that is absent from the view, or already collapsed, is left alone and no
        // broadcast is sent.
        if (RemoteLayoutBuilder.chListAdapter != null &&
                recentlyWatchedList != null &&
                RemoteLayoutBuilder.chListAdapter.isExpanded() &&
                !recentlyWatchedList.getLocalVisibleRect(rect)) {
            RemoteLayoutBuilder.chListAdapter.collapse();

            // Receivers registered for "RecentlyWatchedChannels" on the local broadcast manager
            // are told the list collapsed.
            Intent i = new Intent("RecentlyWatchedChannels");
            LocalBroadcastManager.getInstance(
                    Settings2.get(AppSettings.APP_CONTEXT)
            ).sendBroadcast(i);
        }
    }
}

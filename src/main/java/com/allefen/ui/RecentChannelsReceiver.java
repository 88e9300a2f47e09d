/*
 * On a RecentlyWatchedChannels or disable_rwc_ broadcast, refreshes the channel views unless a
 * channel popup, remote, watch/setup screen or confirmed dialog is showing. It hides the action
 * bar outside restricted countries, updates the channel list and loads favourites. It then posts
 * PopulateRecentChannelsTask 300 ms later to render the content layout.
 */
package com.allefen.ui;

import com.allefen.util.CountryUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.main.MainRemoteActivity;
import com.allefen.util.DeviceUtils;
import com.allefen.util.RemoteLayoutBuilder;
import com.allefen.util.ThreadManager;

class RecentChannelsReceiver extends BroadcastReceiver {

    final ControlPadFragment fragment;

    RecentChannelsReceiver(ControlPadFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (intent.getAction().equals("RecentlyWatchedChannels") ||
                intent.getAction().equals("disable_rwc_")) {
            // A null chListAdapter counts as no popup showing.
            boolean popupMenuShowing = RemoteLayoutBuilder.chListAdapter != null && RemoteLayoutBuilder.chListAdapter.isPopupShowing();

            if (!popupMenuShowing && !fragment.remoteShowing
                    && !fragment.watchOrSetupShowing && !fragment.dialogConfirmed) {

                // Any exception here, such as the host not being a MainRemoteActivity or having no
                // support action bar, is swallowed so the channel refresh below still runs.
                try {
                    // hide the action bar without animation
                    if (!CountryUtils.isRestrictedCountry()) {
                        ((MainRemoteActivity) fragment.getActivity()).getSupportActionBar().setShowHideAnimationEnabled(false);
                        ((MainRemoteActivity) fragment.getActivity()).getSupportActionBar().hide();
                    }

                } catch (Exception e) {
                }

                RemoteLayoutBuilder.updateChannelList(0);

                fragment.loadFavoriteChannels();


                ThreadManager.postMainDelayed(ControlPadFragment.TAG, "populate recent channels", new PopulateRecentChannelsTask(this), 300L);

            }
        }
    }

}

/*
 * When run, renders the fragment's activityContent layout; RecentChannelsReceiver posts it 300 ms
 * after refreshing channel lists.
 */
package com.allefen.ui;

class PopulateRecentChannelsTask implements Runnable {

    final RecentChannelsReceiver receiver;

    PopulateRecentChannelsTask(RecentChannelsReceiver owner) {
        this.receiver = owner;
    }

    @Override
    public void run() {
        ControlPadFragment.renderContentLayout(receiver.fragment, receiver.fragment.activityContent);
    }
}

/*
 * Picks a test channel from a loaded lineup when the fragment had none. Cut channels are skipped,
 * and the kept channel a third of the way down the list is chosen, with its alias preferred over
 * its number. showTestPager() then runs on the main thread. A failed load or an empty list leaves
 * the pager hidden.
 */
package com.allefen.settings.ui;

import com.allefen.epg.model.client.Channel;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import java.util.List;

class TestChannelLineupCallback extends AsyncCallback<List<Channel>> {

	final ChannelTestFragment fragment;

	TestChannelLineupCallback(ChannelTestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void complete(final boolean success,
			final List<Channel> response, final String message) {

		Logger2.debug(ChannelTestFragment.TAG, "channel.getlineup: " + success);
		if (success) {

			for (Channel channel : response) {
				if (!channel.isCut())
					fragment.channels.add(channel);
				Logger2.debug(ChannelTestFragment.TAG,"channel: "+channel.getCallsign()+" -- "+channel.getName()+" -- "+channel.getChannelNumber()+" -- "+channel.getAlias()+" -- "+channel.isFavorite()+" -- "+channel.isCut());
			}

			if (fragment.channels.size() > 0) {
				// With 10 kept channels, 10 / 3 = 3 picks the fourth; with 1 or 2 channels, index
				// 0 is picked.
				int pos = fragment.channels.size() / 3;
				fragment.channelNumber =
						fragment.channels.get(pos).getAlias() != null ? fragment.channels
								.get(pos).getAlias() : fragment.channels.get(pos)
								.getChannelNumber();
				// showTestPager() touches views, so it is posted to the main thread.
				ThreadManager.postMain(ChannelTestFragment.TAG, "update pager", new Runnable() {
					
					@Override
					public void run() {
						fragment.showTestPager();
					}
				});
			}

		}
	}

};

/*
 * Ends the test on a YES answer: it pops back to ChannelTestFragment's back-stack entry, then
 * records the answer with the static delay, which stays readable after the pop.
 */
package com.allefen.settings.ui;

import android.view.View;

import com.allefen.navigation.FragmentNavigator;
import com.allefen.analytics.AnalyticsEvent;

 class YesClickListener implements View.OnClickListener {
	
	final ChannelTestFragment fragment;

	YesClickListener(ChannelTestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		FragmentNavigator.popBackStackTo(ChannelTestFragment.TAG, fragment.getActivity());
		
		new AnalyticsEvent().setEventId(675)
		.setContextId(fragment.contextId)
		.setAnswer("YES")
		.setRate(ChannelTestFragment.delayMs)
		.send();
	}
}

/*
 * Records a NO answer with the current delay, then moves the pager to the next try; after the
 * third try it returns to the tune prompt instead.
 */
package com.allefen.settings.ui;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;

 class NoClickListener implements View.OnClickListener {
	
	final ChannelTestFragment fragment;

	NoClickListener(ChannelTestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		new AnalyticsEvent().setEventId(675)
		.setContextId(fragment.contextId)
		.setAnswer("NO")
		.setRate(ChannelTestFragment.delayMs)
		.send();
		// The 3 matches TestPagerAdapter's page count.
		if ((fragment.testPager.getCurrentItem() + 1) < 3) {
			fragment.testPager.setCurrentItem(fragment.testPager
					.getCurrentItem() + 1);
		} else {
			fragment.testStatusMsg.setVisibility(View.GONE);
			fragment.testBtnLayout.setVisibility(View.GONE);
			fragment.testMsgLayout.setVisibility(View.VISIBLE);
		}
	}
}

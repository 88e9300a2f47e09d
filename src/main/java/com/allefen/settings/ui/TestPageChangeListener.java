/*
 * Keeps the test screen in step with the selected try. Each selection sets the arrow buttons for
 * the new position, resets the screen to the tune prompt, expands the selected page and shrinks
 * its neighbours. It then maps the position to a delay in ChannelTestFragment.delayMs: 0 gives
 * 500, 1 gives 200 and any other position gives 50.
 */
package com.allefen.settings.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.allefen.ui.ViewIds;
import com.allefen.util.PrefsUtils;

 class TestPageChangeListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	final ChannelTestFragment fragment;

	TestPageChangeListener(ChannelTestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(final int position) {

		// Arrows are disabled and hidden at the ends. The right end is judged by the attached
		// child count, which is 3 when all pages are attached.
		fragment.leftBtn.setEnabled(position > 0);
		fragment.rightBtn
				.setEnabled(position < (fragment.testPager.getChildCount() - 1));
		fragment.leftBtn.setVisibility(position > 0 ? View.VISIBLE
				: View.INVISIBLE);
		fragment.rightBtn
				.setVisibility(position < (fragment.testPager.getChildCount() - 1) ? View.VISIBLE
						: View.INVISIBLE);
		// Puts away any yes/no question left from an earlier try.
		fragment.testStatusMsg.setVisibility(View.GONE);
		fragment.testBtnLayout.setVisibility(View.GONE);
		fragment.testMsgLayout.setVisibility(View.VISIBLE);
		// Pages are found by the btnView tag that TestPagerAdapter sets. A page that is not
		// attached gives null and is skipped.
		if (fragment.testPager.findViewWithTag("btnView"
				+ fragment.testPager.getCurrentItem()) != null) {
			fragment.testPager
					.findViewWithTag(
							"btnView" + fragment.testPager.getCurrentItem())
					.findViewById(ViewIds.test_tune_btn_large_view)
					.setVisibility(View.VISIBLE);
			fragment.testPager
					.findViewWithTag(
							"btnView" + fragment.testPager.getCurrentItem())
					.findViewById(ViewIds.test_tune_btn_small_view)
					.setVisibility(View.GONE);
		}
		// Neighbouring pages show the small button view, with the channel number written again
		// from the fragment.
		if (fragment.testPager.findViewWithTag("btnView"
				+ (fragment.testPager.getCurrentItem() - 1)) != null) {
			fragment.testPager
					.findViewWithTag(
							"btnView" + (fragment.testPager.getCurrentItem() - 1))
					.findViewById(ViewIds.test_tune_btn_large_view)
					.setVisibility(View.GONE);
			fragment.testPager
					.findViewWithTag(
							"btnView" + (fragment.testPager.getCurrentItem() - 1))
					.findViewById(ViewIds.test_tune_btn_small_view)
					.setVisibility(View.VISIBLE);
			((TextView) fragment.testPager
					.findViewWithTag(
							"btnView" + (fragment.testPager.getCurrentItem() - 1))
					.findViewById(ViewIds.channel_num_text_small))
					.setText(fragment.channelNumber);
		}
		if (fragment.testPager.findViewWithTag("btnView"
				+ (fragment.testPager.getCurrentItem() + 1)) != null) {
			fragment.testPager
					.findViewWithTag(
							"btnView" + (fragment.testPager.getCurrentItem() + 1))
					.findViewById(ViewIds.test_tune_btn_large_view)
					.setVisibility(View.GONE);
			fragment.testPager
					.findViewWithTag(
							"btnView" + (fragment.testPager.getCurrentItem() + 1))
					.findViewById(ViewIds.test_tune_btn_small_view)
					.setVisibility(View.VISIBLE);
			((TextView) fragment.testPager
					.findViewWithTag(
							"btnView" + (fragment.testPager.getCurrentItem() + 1))
					.findViewById(ViewIds.channel_num_text_small))
					.setText(fragment.channelNumber);
		}
		if (position == 0) {
			ChannelTestFragment.delayMs = 500;

		} else if (position == 1) {
			ChannelTestFragment.delayMs = 200;
		} else {
			ChannelTestFragment.delayMs = 50;
		}
		// Saved at once so that showTestPager() restores this page next time.
		PrefsUtils.setInt(fragment.getActivity(),
				"custom_delay", ChannelTestFragment.delayMs);

	}

}

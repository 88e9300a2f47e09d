/*
 * Supplies the three try pages of the test pager. Each page is inflated fresh and given the
 * current channel number and a try label of position plus one. It is tagged btnView plus its
 * position for TestPageChangeListener, and its tune button is wired to the fragment.
 * setChannelNumber, together with POSITION_NONE, makes the pager rebuild every page with the new
 * number.
 */
package com.allefen.settings.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

 final class TestPagerAdapter extends PagerAdapter {

	/**
	 * Null until setChannelNumber is called, so pages built before then show no channel number.
	 */
	private String channelNumber;
	final ChannelTestFragment fragment;

	public TestPagerAdapter(ChannelTestFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public Object instantiateItem(final ViewGroup container,
			final int position) {

		View v =
				((LayoutInflater) container.getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(
								LayoutResources.test_tune_btn_pagers_view,
								null);

		v.findViewById(ViewIds.test_tune_btn_large_view)
				.setBackgroundResource(
						DrawableIds.setup_test_ch_or_vol_up_btn_states);

		v.findViewById(ViewIds.test_tune_btn_small_view)
				.setBackgroundResource(
						DrawableIds.setup_test_ch_or_vol_up_btn_states);
		// The page's tune button is handled by the fragment's onClick.
		v.findViewById(ViewIds.tune_channel_btn).setOnClickListener(fragment);
		TextView channelNumTextView =
				(TextView) v.findViewById(ViewIds.channel_num_text);
		TextView channelNumTextViewSmall =
				(TextView) v.findViewById(ViewIds.channel_num_text_small);
		TextView buttonNumTextView =
				(TextView) v.findViewById(ViewIds.button_num_text);
		TextView buttonNumTextViewSmall =
				(TextView) v.findViewById(ViewIds.button_num_text_small);
		channelNumTextView.setText(channelNumber);
		channelNumTextViewSmall.setText(channelNumber);
		buttonNumTextView.setText(fragment.getResources().getString(
				StringIds.testing_try_number, position + 1));
		buttonNumTextViewSmall.setText(buttonNumTextView.getText()
				.toString());

		v.setTag("btnView" + position);
		container.addView(v);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object view) {
		container.removeView((View) view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so an identity check matches it.
		return view == object;
	}

	@Override
	public int getCount() {
		// Three tries, matching the delays 500, 200 and 50 set in TestPageChangeListener.
		return 3;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes notifyDataSetChanged destroy and re-create them all,
		// which is how a new channel number reaches the pages.
		return POSITION_NONE;
	}

	public void setChannelNumber(final String channelNumber) {
		this.channelNumber = channelNumber;
		this.notifyDataSetChanged();
	}

}

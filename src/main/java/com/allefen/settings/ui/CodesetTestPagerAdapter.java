/*
 * Builds the pages of a ViewPager used while testing an IR codeset. Each page inflates a layout
 * with a large and a small button area, adds a non-clickable Button labelled with the fragment's
 * display command to each, and wires both areas to a CodesetTestClickListener. Building a page
 * also rewrites the fragment's shared questionMsg and turnOnMsg views, so every page creation
 * resets those texts. Pages are tagged by position and removed from the container in destroyItem.
 */
package com.allefen.settings.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.DimenRes;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceNames;

final class CodesetTestPagerAdapter extends PagerAdapter {
	
	/**
	 * Fixed page count given at construction; nothing here changes it.
	 */
	private int count;
    final IrCodesetTestFragment fragment;
    
	public CodesetTestPagerAdapter(IrCodesetTestFragment fragment, int count) {
        this.fragment = fragment;
    	this.count = count;
	}
	
	@Override
	public int getCount() {
		return count;
	}
	
	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Each page is represented by its own root view, which instantiateItem returns, so an
		// identity comparison is enough.
		return view == obj;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
	    LayoutInflater inflater = (LayoutInflater) container.getContext()
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so the XML root's layout params are not applied; the view is
		// attached later by container.addView.
		View view = inflater.inflate(LayoutResources.test_other_btn_pagers_view, null);
	    	    
	    // large button
	    android.widget.RelativeLayout.LayoutParams params;
		TextView arrow;
	    // The Button itself is not clickable; clicks land on the enclosing large-view container,
	    // which gets the listener further down.
	    Button largeBtn = new Button(fragment.getActivity());
	    params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    // Size comes from dimension resources on the app context, unlike the small button, which
	    // uses fixed dp values.
	    params.width = Settings2.get(AppSettings.APP_CONTEXT).getResources().getDimensionPixelSize(DimenRes.setup_test_big_btn_width);
	    params.height = Settings2.get(AppSettings.APP_CONTEXT).getResources().getDimensionPixelSize(DimenRes.setup_test_big_btn_height);
	    // The params object is still referenced after this, so the CENTER_IN_PARENT rule added to
	    // it further down still applies to this button.
	    largeBtn.setLayoutParams(params);
	    largeBtn.setClickable(false);
	    largeBtn.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
	    largeBtn.setContentDescription(DeviceNames.getCommandLabel(fragment.displayCommand, fragment.getActivity()));
	    
	    // large btn backgroud for up & down position
	    view.findViewById(ViewIds.test_other_btn_large_view).setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);
	    view.findViewById(ViewIds.test_other_btn_small_view).setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);

	    // common TextView -- ask question
	    fragment.questionMsg.setText(fragment.getString(StringIds.test_question_msg));

	    // large button layout
	    params.addRule(RelativeLayout.CENTER_IN_PARENT);
	    largeBtn.setText(DeviceNames.getCommandLabel(fragment.displayCommand, fragment.getActivity()));
	    largeBtn.setTextColor(Color.WHITE);
	    largeBtn.setGravity(Gravity.CENTER);
	    
	    // large button arrow
	    view.findViewById(ViewIds.channel_text_large).setVisibility(View.GONE);
	    // The large area shows no arrow indicator, and its channel text was hidden on the line
	    // before, so only the Button label remains.
	    view.findViewById(ViewIds.channel_arrow_large).setVisibility(View.GONE);
	    
	    // down position
	    arrow = (TextView) view.findViewById(ViewIds.channel_text_small);
	    // The small area reuses its channel text to show the command label, while its arrow is
	    // hidden.
	    arrow.setText(DeviceNames.getCommandLabel(fragment.displayCommand, fragment.getActivity()));
	    view.findViewById(ViewIds.channel_arrow_small).setVisibility(View.GONE);
	    
	    // common TextView -- turn on msg
	    fragment.turnOnMsg.setText(Html.fromHtml(fragment.getString(StringIds.remote_ir_code_test_message, DeviceNames.getCommandLabel(fragment.displayCommand, Settings2.get(AppSettings.APP_CONTEXT)))));

	    ((RelativeLayout) view.findViewById(ViewIds.test_other_btn_large_view)).addView(largeBtn, 0);
	    // A new listener is created for each area on each page, each holding this adapter so it
	    // can reach the fragment.
	    view.findViewById(ViewIds.test_other_btn_large_view).setOnClickListener(new CodesetTestClickListener(this));
	    
	    // small button
	    Button smallBtn = new Button(fragment.getActivity());
	    params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    // Fixed 71 by 72 dp, converted to pixels for the current screen density.
	    params.width = com.allefen.util.RemoteLayoutBuilder.dpToPixels(71);
	    params.height = com.allefen.util.RemoteLayoutBuilder.dpToPixels(72);
	    smallBtn.setLayoutParams(params);
	    smallBtn.setClickable(false);
	    smallBtn.setBackgroundColor(Settings2.get(AppSettings.APP_CONTEXT).getResources().getColor(android.R.color.transparent));
	    smallBtn.setContentDescription(DeviceNames.getCommandLabel(fragment.displayCommand, fragment.getActivity()));
	    ((RelativeLayout) view.findViewById(ViewIds.test_other_btn_small_view)).addView(smallBtn, 0);
	    view.findViewById(ViewIds.test_other_btn_small_view).setOnClickListener(new CodesetTestClickListener(this));

	    // set tag
	    view.setTag("btnView" + position);
	    // The page was just tagged by position, for example "btnView2" for position 2; it must be
	    // attached here because PagerAdapter expects instantiateItem to add the view it returns.
	    container.addView(view);
	    return view;
	}
}

/*
 * Builds the pages of InputSelectFragment's input-test ViewPager, with the page count fixed at
 * construction. Each page is inflated from a layout holding a large and a small button area.
 * instantiateItem puts a transparent, non-clickable Button labelled with the device type name into
 * each area and sets click listeners that carry the page position. It tags the page "btnView" plus
 * its position so PagerPageChangeListener can find it with findViewWithTag and swap which area is
 * shown.
 */
package com.allefen.settings.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.allefen.util.DeviceUtils;
import com.allefen.util.RemoteLayoutBuilder;

final class ButtonPagerAdapter extends PagerAdapter {

    /**
     * Number of pages reported by getCount; only the constructor sets it.
     */
    private int pageCount;
    final InputSelectFragment fragment;

    public ButtonPagerAdapter(InputSelectFragment fragment, int pageCount) {
        super();
        this.fragment = fragment;
        this.pageCount = pageCount;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater layoutInflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the page is attached to the container only at the end of
        // this method.
        View btnPager = layoutInflater.inflate(LayoutResources.test_other_btn_pagers_view, null);

        Button nextToPowerBtn = new Button(fragment.getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = Settings2.get(AppSettings.APP_CONTEXT).getResources().getDimensionPixelSize(DimenRes.setup_test_big_btn_width);
        layoutParams.height = Settings2.get(AppSettings.APP_CONTEXT).getResources().getDimensionPixelSize(DimenRes.setup_test_big_btn_height);
        nextToPowerBtn.setLayoutParams(layoutParams);
        // The inner button does not take clicks, so touches pass to the enclosing area whose click
        // listener is set below.
        nextToPowerBtn.setClickable(false);
        nextToPowerBtn.setBackgroundColor(Settings2.get(AppSettings.APP_CONTEXT).getResources().getColor(android.R.color.transparent));
        nextToPowerBtn.setContentDescription(DeviceUtils.getDeviceTypeName(fragment.getActivity(), fragment.device.getData().getDeviceType()));
        btnPager.findViewById(ViewIds.test_other_btn_large_view).setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);
        btnPager.findViewById(ViewIds.test_other_btn_small_view).setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);

        // Rewrites the fragment's shared question text every time a page is built, filling the
        // room name into the activity_msg string.
        fragment.questionMsg.setText(Settings2.get(AppSettings.APP_CONTEXT).getString(StringIds.activity_msg,fragment.roomControl.getData().getName()));
        // Adding the rule after setLayoutParams still applies because the button holds this same
        // params object.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        nextToPowerBtn.setText(DeviceUtils.getDeviceTypeName(fragment.getActivity(), fragment.device.getData().getDeviceType()));
        nextToPowerBtn.setTextColor(android.graphics.Color.WHITE);
        nextToPowerBtn.setGravity(Gravity.CENTER);
        // The large area hides its channel text and arrow; only the small area's text gets the
        // device type name.
        btnPager.findViewById(ViewIds.channel_text_large).setVisibility(View.GONE);
        btnPager.findViewById(ViewIds.channel_arrow_large).setVisibility(View.GONE);
        ((TextView)btnPager.findViewById(ViewIds.channel_text_small)).setText(DeviceUtils.getDeviceTypeName(fragment.getActivity(), fragment.device.getData().getDeviceType()));
        btnPager.findViewById(ViewIds.channel_arrow_small).setVisibility(View.GONE);
        ((RelativeLayout)btnPager.findViewById(ViewIds.test_other_btn_large_view)).addView(nextToPowerBtn, 0);
        btnPager.findViewById(ViewIds.test_other_btn_large_view).setOnClickListener(new LargeButtonClickListener(this, position));

        Button baseHubBtnSmall = new android.widget.Button(fragment.getActivity());
        // A new params object is needed here; reusing the first one would resize the large button
        // and give it its centering rule.
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 71 by 72 dp, converted to pixels for the screen density.
        layoutParams.width = RemoteLayoutBuilder.dpToPixels(71);
        layoutParams.height = RemoteLayoutBuilder.dpToPixels(72);
        baseHubBtnSmall.setLayoutParams(layoutParams);
        baseHubBtnSmall.setClickable(false);
        baseHubBtnSmall.setBackgroundColor(Settings2.get(AppSettings.APP_CONTEXT).getResources().getColor(android.R.color.transparent));
        baseHubBtnSmall.setContentDescription(DeviceUtils.getDeviceTypeName(fragment.getActivity(), fragment.device.getData().getDeviceType()));
        ((RelativeLayout)btnPager.findViewById(ViewIds.test_other_btn_small_view)).addView(baseHubBtnSmall, 0);
        btnPager.findViewById(ViewIds.test_other_btn_small_view).setOnClickListener(new SmallButtonClickListener(this, position));

        // PagerPageChangeListener rebuilds this exact tag to find the page, so the two must stay
        // in step.
        btnPager.setTag("btnView" + position);
        // The PagerAdapter contract requires the view to be added to the container and returned as
        // the page key; isViewFromObject compares that key by identity.
        container.addView(btnPager);
        return btnPager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView done in instantiateItem for the same page object.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}

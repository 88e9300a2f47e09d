package com.allefen.setup;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.ui.DimenRes;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceNames;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ResourceUtils;

/**
 * Builds each pager page with a test key button on a large view and a small view. Mode 2 uses the
 * channel layout and the listeners that call sendStbKey; every other mode uses the power layout
 * and sendTvKey. Pages read fragment.currentKey when they are built, not when they are shown.
 */
final class JitTestButtonPagerAdapter extends PagerAdapter {

    final JitSetupFragment fragment;
    private int mode;
    private int pageCount;

    /**
     * count is returned unchanged by getCount, so it alone decides how many pages the pager shows.
     */
    public JitTestButtonPagerAdapter(JitSetupFragment fragment, int mode, int count) {
        this.fragment = fragment;
        this.mode=mode;
        pageCount=count;
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // mode 2 tests a channel key, any other mode tests a power key
        View layout = (mode==2) ? inflater.inflate(LayoutResources.test_other_btn_pagers_view, null) : inflater.inflate(LayoutResources.test_pw_btn_pagers_view, null);
        // Inflate the layout resource that'll be returned

        if(mode==2){
            //create test button view
            Button instance = new Button(fragment.getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width=fragment.getResources().getDimensionPixelSize(DimenRes.setup_test_big_btn_width);
            layoutParams.height=fragment.getResources().getDimensionPixelSize(DimenRes.setup_test_big_btn_height);
            instance.setLayoutParams(layoutParams);
            // Not clickable, so taps go to the parent view's click listener set below.
            instance.setClickable(false);
            // Transparent so the state drawable set on the parent view shows through.
            instance.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
            instance.setContentDescription(fragment.context.getString(StringIds.channel));

            ((View)layout.findViewById(ViewIds.test_other_btn_large_view))
                    .setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);
            ((View)layout.findViewById(ViewIds.test_other_btn_small_view))
                    .setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);

            //set text only if currentKey is not Channel_Up
            if(!fragment.currentKey.equals("Channel_Up")){

                // questionView and instructionView belong to the fragment, so every page built
                // here overwrites them.
                fragment.questionView.setText(fragment.context.getString(StringIds.test_question_msg));
                // The rule is added to the params object the button already holds, so it still
                // applies at the next layout. Only labelled keys are centred; Channel_Up keeps no
                // text and the default position.
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                instance.setText(DeviceNames.getCommandLabel(fragment.currentKey, fragment.context));
                instance.setTextColor(Color.WHITE);
                instance.setGravity(Gravity.CENTER);

                // For a labelled key the large channel text and both arrows are hidden, and the
                // small view shows the key name instead.
                layout.findViewById(ViewIds.channel_text_large).setVisibility(View.GONE);
                layout.findViewById(ViewIds.channel_arrow_large).setVisibility(View.GONE);
                ((TextView)layout.findViewById(ViewIds.channel_text_small)).setText(DeviceNames.getCommandLabel(fragment.currentKey, fragment.context));
                layout.findViewById(ViewIds.channel_arrow_small).setVisibility(View.GONE);
                
                fragment.instructionView.setText(Html.fromHtml(ResourceUtils.getString(StringIds.testing_key_other, DeviceNames.getCommandLabel(fragment.currentKey,fragment.context),DeviceUtils.getDeviceTypeName(fragment.context, mode))));
            }
            //add button to test layout
            ((RelativeLayout) layout.findViewById(ViewIds.test_other_btn_large_view )).addView(instance, 0);
            layout.findViewById(ViewIds.test_other_btn_large_view).setOnClickListener(new LargeOtherButtonClickListener(this));

            //add test button to tv div layout
            Button tv_btn = new Button(fragment.getActivity());
            RelativeLayout.LayoutParams tv_layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The small button has a fixed 71 x 72 dp size, while the large one reads dimension
            // resources.
            tv_layoutParams.width=com.allefen.util.RemoteLayoutBuilder.dpToPixels(71);
            tv_layoutParams.height=com.allefen.util.RemoteLayoutBuilder.dpToPixels(72);
            tv_btn.setLayoutParams(tv_layoutParams);
            tv_btn.setClickable(false);
            tv_btn.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
            tv_btn.setContentDescription(fragment.context.getString(StringIds.channel));
            ((RelativeLayout) layout.findViewById(ViewIds.test_other_btn_small_view)).addView(tv_btn, 0);
            layout.findViewById(ViewIds.test_other_btn_small_view).setOnClickListener(new SmallOtherButtonClickListener(this));

        } else {
            //create test button view
            Button instance = new Button(fragment.getActivity());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width=fragment.getResources().getDimensionPixelSize(DimenRes.setup_test_big_btn_width);
            layoutParams.height=fragment.getResources().getDimensionPixelSize(DimenRes.setup_test_big_btn_height);
            instance.setLayoutParams(layoutParams);
            instance.setClickable(false);
            instance.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
            instance.setContentDescription(fragment.context.getString(StringIds.power));

            //set text only if currentKey is not Power or PowerOn
            if(fragment.currentKey.equals("Power") || fragment.currentKey.equals("PowerOn")){
                ((View)layout.findViewById(ViewIds.test_pw_btn_large_view))
                        .setBackgroundResource(DrawableIds.initial_tv_power_onoff_stateful);
                ((View)layout.findViewById(ViewIds.test_pw_btn_small_view))
                        .setBackgroundResource(DrawableIds.initial_tv_power_onoff_stateful);
            } else {
                ((View)layout.findViewById(ViewIds.test_pw_btn_large_view))
                        .setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);
                ((View)layout.findViewById(ViewIds.test_pw_btn_small_view))
                        .setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);

                fragment.questionView.setText(fragment.context.getString(StringIds.test_question_msg));
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                instance.setText(DeviceNames.getCommandLabel(fragment.currentKey,fragment.context));
                instance.setTextColor(Color.WHITE);
                instance.setGravity(Gravity.CENTER);

                fragment.instructionView.setText(Html.fromHtml(ResourceUtils.getString(StringIds.testing_key_other, DeviceNames.getCommandLabel(fragment.currentKey,fragment.context),DeviceUtils.getDeviceTypeName(fragment.context, mode))));
            }
            //add test button to test layout
            ((RelativeLayout) layout.findViewById(ViewIds.test_pw_btn_large_view)).addView(instance, 0);
            // Power layout views send the TV key, unlike mode 2, which sends the STB key.
            layout.findViewById(ViewIds.test_pw_btn_large_view).setOnClickListener(new LargePowerButtonClickListener(this));

            //add test button to tv div layout
            Button tv_btn = new Button(fragment.getActivity());
            RelativeLayout.LayoutParams tv_layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_layoutParams.width=com.allefen.util.RemoteLayoutBuilder.dpToPixels(71);
            tv_layoutParams.height=com.allefen.util.RemoteLayoutBuilder.dpToPixels(72);
            tv_btn.setLayoutParams(tv_layoutParams);
            tv_btn.setClickable(false);
            tv_btn.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
            tv_btn.setContentDescription(fragment.context.getString(StringIds.power));
            ((RelativeLayout) layout.findViewById(ViewIds.test_pw_btn_small_view)).addView(tv_btn, 0);
            layout.findViewById(ViewIds.test_pw_btn_small_view).setOnClickListener(new SmallPowerButtonClickListener(this));
        }

        // The tag includes the position, e.g. "btnView2" for the third page, so a page can be
        // found with findViewWithTag.
        layout.setTag("btnView" + position);

        // Add the newly created View to the ViewPager
        container.addView(layout);

        // Return the View
        return layout;
    }

    /**
     * The page object is the view itself, so it can be removed directly.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the given View from the parent ViewPager
        container.removeView((View) object);
    }

    /**
     * instantiateItem returns the view itself, so an identity check is enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // See if the passed object is associated with the View which was previously added in our instantiateItem() method
        return view == object;
    }

    @Override
    public int getCount() {
        // Return the number of items which needs to be be supported
        return pageCount;
    }

}

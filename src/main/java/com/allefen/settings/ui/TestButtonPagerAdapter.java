/*
 * Builds the pages of a view pager for a key-test screen of DeviceSetupFragment. Each page
 * inflates either the channel/other-key layout or the power layout, depending on mode. It puts a
 * transparent, non-clickable button into a large and a small container and gives both containers a
 * TestKeyClickListener. When the fragment's keyName is not the layout's own key, the big button
 * shows the key's label and the fragment's question and testing messages are rewritten. The page
 * view itself serves as the pager's key object.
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
import android.widget.Button;
import android.widget.RelativeLayout;

import com.allefen.ui.DimenRes;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceNames;
import com.allefen.util.DeviceUtils;
import com.allefen.util.RemoteLayoutBuilder;

/**
 * Pager adapter showing the large and small test buttons
 * used while testing a key of a device.
 *
 */
final class TestButtonPagerAdapter extends PagerAdapter {

    /**
     * Supplies keyName, resources and the message views that instantiateItem rewrites.
     */
    final DeviceSetupFragment fragment;

    /** The number of pages */
    private int count;

    /**
     * Picks the layout family. 2 builds the channel/other-key pages and any other value builds the
     * power pages. It is also passed to getDeviceTypeName for the testing message.
     */
    private int mode;

    /**
     * Default constructor.
     *
     * @param fragment
     * @param mode
     * @param count
     */

    public TestButtonPagerAdapter(DeviceSetupFragment fragment, int mode, int count) {
        super();
        this.fragment = fragment;
        this.count = count;
        this.mode = mode;
    }

    /**
     * Every page is built the same way whatever its position, and only the tag differs; the
     * fragment's message views are rewritten again each time a page is built.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // mode 2 tests a channel/other key, any other mode the power key
        View v = inflater.inflate(mode == 2 ? LayoutResources.test_other_btn_pagers_view : LayoutResources.test_pw_btn_pagers_view, null);

        if (mode == 2) {
            v.findViewById(ViewIds.test_other_btn_large_view).setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);
            v.findViewById(ViewIds.test_other_btn_small_view).setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);

            // With no click handling of its own and a transparent background, the button lets taps
            // reach the container's TestKeyClickListener and leaves the container's drawable
            // visible.
            Button mBtn = new Button(fragment.getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Width and height come from dimension resources and replace WRAP_CONTENT.
            params.width = fragment.getResources().getDimensionPixelSize(
                    DimenRes.setup_test_big_btn_width);
            params.height = fragment.getResources().getDimensionPixelSize(
                    DimenRes.setup_test_big_btn_height);

            mBtn.setLayoutParams(params);
            mBtn.setClickable(false);
            mBtn.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
            mBtn.setContentDescription(fragment.getString(StringIds.channel));
            // Channel_Up keeps the layout's own art and shows no label; any other key gets a
            // centred text label.
            if (fragment.keyName.equals("Channel_Up")) {
                v.findViewById(ViewIds.test_other_btn_large_view).setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);
                v.findViewById(ViewIds.test_other_btn_small_view).setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);
            } else {
                fragment.testQuestionMsg.setText(fragment.getString(StringIds.test_question_msg));

                // params is the same object already set on mBtn, so the centring rule added now
                // still applies at layout.
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mBtn.setText(DeviceNames.getCommandLabel(fragment.keyName, fragment.getActivity()));
                mBtn.setTextColor(Color.WHITE);
                mBtn.setGravity(Gravity.CENTER);

                v.findViewById(ViewIds.test_other_btn_large_view).setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);
                v.findViewById(ViewIds.test_other_btn_small_view).setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);
                // Hides the large layout's channel text and arrow views, so only the button label
                // shows.
                v.findViewById(ViewIds.channel_text_large).setVisibility(View.GONE);
                v.findViewById(ViewIds.channel_arrow_large).setVisibility(View.GONE);

                // Filled with the key's command label and the device type name for mode, then
                // parsed as HTML, so the string resource can carry markup.
                String testingMsg = fragment.getString(StringIds.testing_key_other, DeviceNames.getCommandLabel(fragment.keyName, fragment.getActivity()), DeviceUtils.getDeviceTypeName(fragment.getActivity(), mode));

                fragment.turnOnMsg.setText(Html.fromHtml(testingMsg));
            }

            ((RelativeLayout) v.findViewById(ViewIds.test_other_btn_large_view)).addView(mBtn, 0);
            // The button was added as the container's first child, so it is drawn beneath the
            // others; the listener goes on the container because the button is not clickable.
            v.findViewById(ViewIds.test_other_btn_large_view).setOnClickListener(new TestKeyClickListener(this));

            // The small button gets a fresh params object, so the big button's size and centring
            // rule stay untouched.
            Button smallBtn = new Button(fragment.getActivity());
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            // A fixed 71 by 72 dp, converted to pixels; unlike the big button, it has no label and
            // no centring rule.
            params.width = RemoteLayoutBuilder.dpToPixels(71);
            params.height = RemoteLayoutBuilder.dpToPixels(72);

            smallBtn.setLayoutParams(params);
            smallBtn.setClickable(false);
            smallBtn.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
            smallBtn.setContentDescription(fragment.getString(StringIds.channel));

            ((RelativeLayout) v.findViewById(ViewIds.test_other_btn_small_view)).addView(smallBtn, 0);

            v.findViewById(ViewIds.test_other_btn_small_view).setOnClickListener(new TestKeyClickListener(this));

        } else {
            // Power layout: built the same way as above, but the label fallback applies to any key
            // other than Power or PowerOn.
            Button mBtn = new Button(fragment.getActivity());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            params.width = fragment.getResources().getDimensionPixelSize(
                    DimenRes.setup_test_big_btn_width);
            params.height = fragment.getResources().getDimensionPixelSize(
                    DimenRes.setup_test_big_btn_height);

            mBtn.setLayoutParams(params);
            mBtn.setClickable(false);
            mBtn.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
            mBtn.setContentDescription(fragment.getString(StringIds.power));

            // Power and PowerOn use the stateful power drawable; other keys use the generic test
            // drawable with a label, as in the channel branch.
            if (fragment.keyName.equals("Power") || fragment.keyName.equals("PowerOn")) {
                v.findViewById(ViewIds.test_pw_btn_large_view).setBackgroundResource(DrawableIds.initial_tv_power_onoff_stateful);
                v.findViewById(ViewIds.test_pw_btn_small_view).setBackgroundResource(DrawableIds.initial_tv_power_onoff_stateful);
            } else {
                fragment.testQuestionMsg.setText(fragment.getString(StringIds.test_question_msg));

                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mBtn.setText(DeviceNames.getCommandLabel(fragment.keyName, fragment.getActivity()));
                mBtn.setTextColor(Color.WHITE);
                mBtn.setGravity(Gravity.CENTER);
                v.findViewById(ViewIds.test_pw_btn_large_view).setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);
                v.findViewById(ViewIds.test_pw_btn_small_view).setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);
                String testingMsg = fragment.getString(StringIds.testing_key_other, DeviceNames.getCommandLabel(fragment.keyName, fragment.getActivity()), DeviceUtils.getDeviceTypeName(fragment.getActivity(), mode));
                fragment.turnOnMsg.setText(Html.fromHtml(testingMsg));
            }

            ((RelativeLayout) v.findViewById(ViewIds.test_pw_btn_large_view)).addView(mBtn, 0);
            v.findViewById(ViewIds.test_pw_btn_large_view).setOnClickListener(new TestKeyClickListener(this));

            // Small power button, 71 by 72 dp and transparent, like its channel counterpart.
            Button smallBtn = new Button(fragment.getActivity());
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            params.width = RemoteLayoutBuilder.dpToPixels(71);
            params.height = RemoteLayoutBuilder.dpToPixels(72);

            smallBtn.setLayoutParams(params);
            smallBtn.setClickable(false);
            smallBtn.setBackgroundColor(fragment.getResources().getColor(android.R.color.transparent));
            smallBtn.setContentDescription(fragment.getString(StringIds.power));

            ((RelativeLayout) v.findViewById(ViewIds.test_pw_btn_small_view)).addView(smallBtn, 0);

            v.findViewById(ViewIds.test_pw_btn_small_view).setOnClickListener(new TestKeyClickListener(this));
        }

        // A tag such as btnView0 for position 0 lets the page be found with findViewWithTag.
        v.setTag("btnView" + position);

        // PagerAdapter expects instantiateItem to add the page to the container itself.
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // instantiateItem returns the page view itself, so the object is removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because the key object returned by instantiateItem is the
        // view.
        return view == object;
    }

    @Override
    public int getCount() {
        return count;
    }
}

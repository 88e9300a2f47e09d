/*
 * Builds the pages of the test-button pager. Each page inflates the channel-style layout when
 * testType is 2 and the power layout otherwise. It then places a large and a small transparent,
 * non-clickable button in the two button containers and wires the containers to send the
 * fragment's test command. Labels, backgrounds and the fragment's questionMsg and turnOnMsg texts
 * depend on fragment.testCommand, so instantiating a page also rewrites those shared fragment
 * views. Pages are tagged by position and removed on destroy, and the page count is fixed at
 * construction.
 */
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

import com.allefen.ui.DimenRes;
import com.allefen.ui.DrawableIds;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceNames;
import com.allefen.util.DeviceUtils;
import com.allefen.util.RemoteLayoutBuilder;

/**
 * Pager adapter for the test button views
 */
final class TestButtonPagerAdapter extends PagerAdapter {

    final DeviceSetupFragment2 fragment;
    /**
     * Selects the layout: 2 gives the channel-style page and any other value the power page; the
     * same value is passed to getDeviceTypeName for the on-screen message.
     */
    private int testType;
    /**
     * Number of pages reported by getCount; not changed after construction.
     */
    private int count;

    public TestButtonPagerAdapter(
            final DeviceSetupFragment2 fragment,
            final int testType,
            final int count) {
        this.fragment = fragment;
        this.testType = testType;
        this.count = count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate a new layout from our resources
        View view;
        if (testType == 2) {
            // Inflated without a parent, so the XML root's layout params are not applied; the page
            // gets default params when added to the container below.
            view = inflater.inflate(LayoutResources.test_other_btn_pagers_view, null);
        } else {
            view = inflater.inflate(LayoutResources.test_pw_btn_pagers_view, null);
        }
        if (testType == 2) {
            // The large overlay is sized from dimension resources; the small one below uses a
            // fixed 71 by 72 dp.
            Button bt = new Button(fragment.getActivity());
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            p.width = fragment.getResources()
                    .getDimensionPixelSize(DimenRes.setup_test_big_btn_width);
            p.height = fragment.getResources()
                    .getDimensionPixelSize(DimenRes.setup_test_big_btn_height);
            bt.setLayoutParams(p);
            // Not clickable and given no listener, so touches reach the enclosing container, whose
            // listener sends the test command.
            bt.setClickable(false);
            bt.setBackgroundColor(fragment.getResources()
                    .getColor(android.R.color.transparent));
            bt.setContentDescription(fragment.getString(StringIds.channel));

            // fragment.testCommand must be non-null here, as equals is called on it. For
            // Channel_Up the layout's own channel text and arrow stay visible and only the
            // backgrounds change.
            if (fragment.testCommand.equals("Channel_Up")) {
                view.findViewById(ViewIds.test_other_btn_large_view)
                        .setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);
                view.findViewById(ViewIds.test_other_btn_small_view)
                        .setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);
            } else {
                // Any other command gets a centred white label on the large button and hides the
                // channel text and arrow. Both fragment messages are rewritten with the command's
                // label.
                fragment.questionMsg.setText(fragment.getString(StringIds.test_question_msg));
                p.addRule(RelativeLayout.CENTER_IN_PARENT);
                bt.setText(DeviceNames.getCommandLabel(fragment.testCommand, fragment.getActivity()));
                bt.setTextColor(Color.WHITE);
                bt.setGravity(Gravity.CENTER);
                view.findViewById(ViewIds.test_other_btn_large_view)
                        .setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);

                view.findViewById(ViewIds.test_other_btn_small_view)
                        .setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);
                view.findViewById(ViewIds.channel_text_large).setVisibility(View.GONE);
                view.findViewById(ViewIds.channel_arrow_large).setVisibility(View.GONE);

                // The message combines the command label with the device type name looked up from
                // testType.
                fragment.turnOnMsg.setText(Html
                        .fromHtml(fragment.getString(
                                StringIds.testing_key_other,
                                DeviceNames.getCommandLabel(fragment.testCommand, fragment.getActivity()),
                                DeviceUtils.getDeviceTypeName(fragment.getActivity(), testType))));
            }

            ((RelativeLayout) view.findViewById(ViewIds.test_other_btn_large_view)).addView(bt, 0);
            // The overlay was inserted at index 0 above, so it is drawn beneath the container's
            // existing children; the click listener goes on the container, not the overlay.
            view.findViewById(ViewIds.test_other_btn_large_view)
                    .setOnClickListener(new ChannelLargeClickListener(this));

            Button smallBt = new Button(fragment.getActivity());
            RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // 71 by 72 dp converted to pixels for the current screen density.
            p1.width = RemoteLayoutBuilder.dpToPixels(71);
            p1.height = RemoteLayoutBuilder.dpToPixels(72);
            smallBt.setLayoutParams(p1);
            smallBt.setClickable(false);
            smallBt.setBackgroundColor(fragment.getResources()
                    .getColor(android.R.color.transparent));

            // Both overlays carry the channel description for accessibility, since the small one
            // never gets text.
            smallBt.setContentDescription(fragment.getString(StringIds.channel));
            ((RelativeLayout) view.findViewById(ViewIds.test_other_btn_small_view))
                    .addView(smallBt, 0);
            view.findViewById(ViewIds.test_other_btn_small_view)
                    .setOnClickListener(new ChannelSmallClickListener(this));
        } else {
            // Power backgrounds are set first; for commands other than Power and PowerOn they are
            // replaced below.
            view.findViewById(ViewIds.test_pw_btn_large_view)
                    .setBackgroundResource(DrawableIds.initial_tv_power_onoff_stateful);
            view.findViewById(ViewIds.test_pw_btn_small_view)
                    .setBackgroundResource(DrawableIds.initial_tv_power_onoff_stateful);

            Button bt = new Button(fragment.getActivity());
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            p.width = fragment.getResources()
                    .getDimensionPixelSize(DimenRes.setup_test_big_btn_width);
            p.height = fragment.getResources()
                    .getDimensionPixelSize(DimenRes.setup_test_big_btn_height);
            bt.setLayoutParams(p);
            bt.setClickable(false);
            bt.setBackgroundColor(fragment.getResources()
                    .getColor(android.R.color.transparent));
            bt.setContentDescription(fragment.getString(StringIds.power));

            // Power and PowerOn keep the power drawable with no label. Any other command gets a
            // centred white label, the up-state background and rewritten fragment messages.
            if (!(fragment.testCommand.equals("Power")
                    || fragment.testCommand.equals("PowerOn"))) {
                fragment.questionMsg.setText(fragment.getString(StringIds.test_question_msg));
                p.addRule(RelativeLayout.CENTER_IN_PARENT);
                bt.setText(DeviceNames.getCommandLabel(fragment.testCommand, fragment.getActivity()));
                bt.setTextColor(Color.WHITE);
                bt.setGravity(Gravity.CENTER);

                view.findViewById(ViewIds.test_pw_btn_large_view)
                        .setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);
                view.findViewById(ViewIds.test_pw_btn_small_view)
                        .setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);

                fragment.turnOnMsg.setText(Html
                        .fromHtml(fragment.getString(
                                StringIds.testing_key_other,
                                DeviceNames.getCommandLabel(fragment.testCommand, fragment.getActivity()),
                                DeviceUtils.getDeviceTypeName(fragment.getActivity(), testType))));
            } else {
                view.findViewById(ViewIds.test_pw_btn_large_view)
                        .setBackgroundResource(DrawableIds.initial_tv_power_onoff_stateful);
                view.findViewById(ViewIds.test_pw_btn_small_view)
                        .setBackgroundResource(DrawableIds.initial_tv_power_onoff_stateful);
            }

            ((RelativeLayout) view.findViewById(ViewIds.test_pw_btn_large_view)).addView(bt, 0);
            view.findViewById(ViewIds.test_pw_btn_large_view)
                    .setOnClickListener(new PowerLargeClickListener(this));

            // The small overlay mirrors the channel branch: a fixed 71 by 72 dp, not clickable,
            // transparent, with the power description.
            Button smallBt = new Button(fragment.getActivity());
            RelativeLayout.LayoutParams p1 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            p1.width = RemoteLayoutBuilder.dpToPixels(71);
            p1.height = RemoteLayoutBuilder.dpToPixels(72);
            smallBt.setLayoutParams(p1);
            smallBt.setClickable(false);
            smallBt.setBackgroundColor(fragment.getResources()
                    .getColor(android.R.color.transparent));

            smallBt.setContentDescription(fragment.getString(StringIds.power));
            ((RelativeLayout) view.findViewById(ViewIds.test_pw_btn_small_view)).addView(smallBt, 0);
            view.findViewById(ViewIds.test_pw_btn_small_view)
                    .setOnClickListener(new PowerSmallClickListener(this));
        }

        // A tag such as "btnView2" for position 2 identifies the page view by its position.
        view.setTag("btnView" + position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view itself, as returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the inflated view as the page
        // key.
        return view == object;
    }

    @Override
    public int getCount() {
        return count;
    }
}

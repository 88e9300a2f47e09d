package com.allefen.setup;

import com.allefen.ui.LayoutResources;
import android.content.Context;
import android.graphics.Color;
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
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceNames;
import com.allefen.util.DeviceUtils;
import com.allefen.util.RemoteLayoutBuilder;
import com.allefen.util.ResourceUtils;

/**
 * test button pager adapter
 */
final class DeviceSetupTestButtonPagerAdapter extends android.support.v4.view.PagerAdapter {

    /**
     * Mode 2 builds channel-style test buttons, and any other mode builds power-style ones. count
     * is the page count and never changes.
     */
    private int mode, count;

    final DeviceSetupFragment host;

    public DeviceSetupTestButtonPagerAdapter(final DeviceSetupFragment fragment,
                                   int mode,
                                   int count) {
        super();
        host = fragment;
        this.mode = mode;
        this.count = count;
    }

    /**
     * Builds one page per call. It may also rewrite testQuestionMsg and turnOnMsg on the host, so
     * each new page can reset those texts.
     */
    @Override
    public Object instantiateItem(final ViewGroup container, int pos) {
        LayoutInflater inflater =
                (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = inflater.inflate(mode == 2 ?
                LayoutResources.test_other_btn_pagers_view : LayoutResources.test_pw_btn_pagers_view, null);

        if (mode == 2) {
            // The Button is transparent and not clickable. It only carries the label and content
            // description, while the container's listener takes taps.
            Button other = new Button(host.activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.
                    LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            params.width = host.getResources().getDimensionPixelSize(DimenRes.setup_test_big_btn_width);
            params.height = host.getResources().getDimensionPixelSize(DimenRes.setup_test_big_btn_height);

            other.setLayoutParams(params);
            other.setClickable(false);
            other.setBackgroundColor(host.getResources().getColor(android.R.color.transparent));
            other.setContentDescription(host.context.getString(StringIds.channel));

            v.findViewById(ViewIds.test_other_btn_large_view).setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);
            v.findViewById(ViewIds.test_other_btn_small_view).setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);

            // powerKey must be non-null here. For any key but "Channel_Up", the large button is
            // centered and labeled with the key's command label, and the large text and arrows are
            // hidden.
            if (!host.powerKey.equals("Channel_Up")) {
                host.testQuestionMsg.setText(host.context.getString(StringIds.test_question_msg));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                other.setText(DeviceNames.getCommandLabel(host.powerKey, host.context));
                other.setTextColor(Color.WHITE);
                other.setGravity(Gravity.CENTER);

                v.findViewById(ViewIds.channel_text_large).setVisibility(View.GONE);
                v.findViewById(ViewIds.channel_arrow_large).setVisibility(View.GONE);

                ((TextView) v.findViewById(ViewIds.channel_text_small)).setText(DeviceNames.getCommandLabel(host.powerKey, host.context));
                v.findViewById(ViewIds.channel_arrow_small).setVisibility(View.GONE);


                // mode is passed as the device type to the name lookup.
                host.turnOnMsg.setText(Html.fromHtml(ResourceUtils.getString(StringIds.testing_key_other,
                        DeviceNames.getCommandLabel(host.powerKey, host.context),
                        DeviceUtils.getDeviceTypeName(host.context, mode))));
            }

            ((RelativeLayout) v.findViewById(ViewIds.test_other_btn_large_view)).addView(other, 0);

            // The label button was added at index 0, beneath the container's existing children.
            // Clicks reach this container listener instead.
            v.findViewById(ViewIds.test_other_btn_large_view).setOnClickListener(new TestOtherLargeClickListener(this));

            Button otherSmall = new Button(host.activity);
            RelativeLayout.LayoutParams paramsSmall = new RelativeLayout.
                    LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Small buttons use a fixed 71 by 72 dp, unlike the large ones sized from dimens.
            paramsSmall.width = RemoteLayoutBuilder.dpToPixels(71);
            paramsSmall.height = RemoteLayoutBuilder.dpToPixels(72);

            otherSmall.setLayoutParams(paramsSmall);
            otherSmall.setClickable(false);
            otherSmall.setBackgroundColor(host.getResources().getColor(android.R.color.transparent));
            otherSmall.setContentDescription(host.context.getString(StringIds.channel));

            ((RelativeLayout) v.findViewById(ViewIds.test_other_btn_small_view)).addView(otherSmall, 0);

            v.findViewById(ViewIds.test_other_btn_small_view).setOnClickListener(new TestOtherSmallClickListener(this));

        }

        else {
            Button pw = new Button(host.activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.
                    LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            params.width = host.getResources().getDimensionPixelSize(DimenRes.setup_test_big_btn_width);
            params.height = host.getResources().getDimensionPixelSize(DimenRes.setup_test_big_btn_height);

            pw.setLayoutParams(params);
            pw.setClickable(false);
            pw.setBackgroundColor(host.getResources().getColor(android.R.color.transparent));
            pw.setContentDescription(host.context.getString(StringIds.power));

            // "Power" and "PowerOn" keep the power drawable and the layout's own text. Any other
            // key gets the channel or volume drawable and its own label.
            if (host.powerKey.equals("Power") || host.powerKey.equals("PowerOn")) {
                v.findViewById(ViewIds.test_pw_btn_large_view).setBackgroundResource(DrawableIds.initial_tv_power_onoff_stateful);
                v.findViewById(ViewIds.test_pw_btn_small_view).setBackgroundResource(DrawableIds.initial_tv_power_onoff_stateful);
            }

            else {
                v.findViewById(ViewIds.test_pw_btn_large_view).setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);
                v.findViewById(ViewIds.test_pw_btn_small_view).setBackgroundResource(DrawableIds.setup_test_ch_or_vol_up_btn_states);

                host.testQuestionMsg.setText(host.context.getString(StringIds.test_question_msg));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);

                pw.setText(DeviceNames.getCommandLabel(host.powerKey, host.context));
                pw.setTextColor(Color.WHITE);
                pw.setGravity(Gravity.CENTER);

                host.turnOnMsg.setText(Html.fromHtml(ResourceUtils.getString(StringIds.testing_key_other,
                        DeviceNames.getCommandLabel(host.powerKey, host.context),
                        DeviceUtils.getDeviceTypeName(host.context, mode))));
            }

            ((RelativeLayout) v.findViewById(ViewIds.test_pw_btn_large_view)).addView(pw, 0);
            v.findViewById(ViewIds.test_pw_btn_large_view).setOnClickListener(new TestPowerLargeClickListener(this));

            Button pwSmall = new Button(host.activity);
            RelativeLayout.LayoutParams paramsSmall = new RelativeLayout.
                    LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            paramsSmall.width = RemoteLayoutBuilder.dpToPixels(71);
            paramsSmall.height = RemoteLayoutBuilder.dpToPixels(72);

            pwSmall.setLayoutParams(paramsSmall);
            pwSmall.setClickable(false);
            pwSmall.setBackgroundColor(host.getResources().getColor(android.R.color.transparent));
            pwSmall.setContentDescription(host.context.getString(StringIds.power));

            ((RelativeLayout) v.findViewById(ViewIds.test_pw_btn_small_view)).addView(pwSmall, 0);

            v.findViewById(ViewIds.test_pw_btn_small_view).setOnClickListener(new TestPowerSmallClickListener(this));
        }

        // The tag is "btnView" plus the position, such as "btnView1", so callers can find a page
        // with findViewWithTag.
        v.setTag("btnView" + pos);
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that the builder returned.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are matched by identity, since the builder returns the view itself.
        return view == object;
    }

    @Override
    public int getCount() {
        // Fixed at construction.
        return count;
    }

}

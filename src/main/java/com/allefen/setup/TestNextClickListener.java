/*
 * Handles taps on the button that moves the power test forward. Each tap first sends an analytics
 * event with the brand, device type, power key and codeset. The first tap outside a running test
 * only sets tvTestRunning and, on page 0, shows the first-test message, which
 * FirstTestDismissClickListener dismisses. Later taps move the pager on one page. On page 3, until
 * stbTestRunning is set, a help message appears first and HelpTestDismissClickListener dismisses
 * it. On the last page the message becomes a report-missing-code text with LinkSpan added over its
 * links.
 */
package com.allefen.setup;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.IrCodesetManager;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ResourceUtils;
import com.allefen.ui.DimenRes;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;

/**
 * Moves the test on to the next codeset.
 */
class TestNextClickListener implements View.OnClickListener {
    TestNextClickListener(DeviceSetupFragment setupFragment) {
        this.setupFragment = setupFragment;
    }

    final DeviceSetupFragment setupFragment;

    @Override
    public void onClick(View v) {
        // A NullPointerException anywhere while building the event is caught and logged, so the
        // tap still moves the test on.
        try {
            new AnalyticsEvent().setEventId(158).setContextId(DeviceUtils.getContextId(setupFragment.getArgs())).setRoomId(String.valueOf(setupFragment.roomIndex)).setBrand(
                    setupFragment.tvBrand.getBrandName()).setBrandId(setupFragment.tvBrand.getId()).setDeviceType(setupFragment.deviceType).setActiveFlag(
                    setupFragment.tvBrand.getActiveFlag()).setHashedDeviceId(IrCodesetManager.getHashedDeviceId()).setCommand(setupFragment.powerKey).setCodeset(
                    String.valueOf(setupFragment.codesetId)).send();
        } catch (NullPointerException e) {
            Logger2.error(DeviceSetupFragment.TAG, e.getMessage());
        }
        // The test counts as running if tvTestRunning is set, or past the first page when
        // the simplified setup is on.
        if ((setupFragment.tvTestRunning || (!setupFragment.tvTestRunning && setupFragment.testBtnPager.getCurrentItem() > 0 &&
                DeviceUtils.isSimplifiedSetupEnabled()))) {
            // Advance only while a next page exists. With 5 codesets, pages 0 to 3 pass (3 + 1 <
            // 5), and page 4 falls through to the missing-code screen.
            if (setupFragment.testBtnPager.getCurrentItem() + 1 < setupFragment.codesets.size()) {

                // after the first four codesets, show the help message before going on
                if (setupFragment.testBtnPager.getCurrentItem() == 3 && !setupFragment.stbTestRunning) {
                    // getLocationInWindow fills x at index 0 and y at index 1; only y is used
                    // below.
                    int[] screenLocation = new int[2];
                    setupFragment.testBtnPager.getLocationInWindow(screenLocation);
                    // place the help message above the test button pager
                    RelativeLayout placeholder = (RelativeLayout) setupFragment.getView().findViewById(ViewIds.help_test_msg_dialog_layout);
                    // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight gives the
                    // layout's natural height even before it has been laid out.
                    placeholder.measure(0, 0);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) placeholder.getLayoutParams();
                    // topMargin is the pager's top in the window minus the placeholder height
                    // minus one big button height. For example, 900 px - 300 px - 150 px gives 450
                    // px.
                    params.topMargin = screenLocation[1] - placeholder.getMeasuredHeight() - setupFragment.getResources().getDimensionPixelSize(
                            DimenRes.setup_test_big_btn_height);
                    placeholder.setLayoutParams(params);

                    setupFragment.getView().findViewById(ViewIds.help_test_msg_layout).setVisibility(View.VISIBLE);
                    // This branch does not advance the pager; HelpTestDismissClickListener moves
                    // to the next page and re-enables the left arrow when the help is tapped.
                    setupFragment.testPagerLeftBtn.setEnabled(false);
                    setupFragment.testBtnLayout.setVisibility(View.GONE);
                    setupFragment.testMsgLayout.setVisibility(View.VISIBLE);

                    setupFragment.getView().findViewById(ViewIds.help_test_msg_layout).setOnClickListener(new HelpTestDismissClickListener(this));
                } else {
                    setupFragment.testBtnPager.setCurrentItem(setupFragment.testBtnPager.getCurrentItem() + 1);
                }
            } else { // no codesets left to try, show the missing IR code screen
                Logger2.debug(DeviceSetupFragment.TAG, "show missing IR code screen");
                setupFragment.testBtnLayout.setVisibility(View.GONE);
                setupFragment.testMsgLayout.setVisibility(View.VISIBLE);
                // The movement method is installed before the text is set so that touches on the
                // message reach its clickable spans.
                setupFragment.turnOnMsg.setMovementMethod(new SpanTouchMovement(setupFragment, 1));
                // Html.fromHtml turns the string's anchors into URLSpans, which the loop below
                // collects.
                CharSequence text = Html.fromHtml(setupFragment.context.getString(StringIds.ir_report_missing_code));
                SpannableStringBuilder fixedSpannableText = new SpannableStringBuilder(text);
                URLSpan[] currentSpans = fixedSpannableText.getSpans(0, text.length(), URLSpan.class);
                for (URLSpan span : currentSpans) {
                    // Each link range also gets a LinkSpan built with the fragment, covering
                    // exactly the URLSpan's start and end.
                    fixedSpannableText.setSpan(new LinkSpan(setupFragment), fixedSpannableText.getSpanStart(span), fixedSpannableText.getSpanEnd(
                            span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                setupFragment.turnOnMsg.setText(fixedSpannableText);
            }
        } else {
            // With tvTestRunning set, the next tap takes the advancing branch above.
            setupFragment.tvTestRunning = true;
            if (setupFragment.testBtnPager.getCurrentItem() == 0) {
                // On page 0 the left arrow stays disabled until FirstTestDismissClickListener
                // dismisses the first-test message and enables it.
                setupFragment.testPagerLeftBtn.setEnabled(false);
                ((TextView) setupFragment.getView().findViewById(ViewIds.msg)).setText(ResourceUtils.getString(
                        StringIds.turn_on_tv_dialog_msg1, setupFragment.getDeviceLabel()));
                ((TextView) setupFragment.getView().findViewById(ViewIds.desc)).setText(ResourceUtils.getString(
                        StringIds.turn_on_tv_dialog_msg2, setupFragment.getDeviceLabel()));
                setupFragment.getView().findViewById(ViewIds.tv_first_test_msg_layout).setVisibility(View.VISIBLE);
                setupFragment.getView().findViewById(ViewIds.tv_first_test_msg_layout).setOnClickListener(
                        new FirstTestDismissClickListener(this));
            }
        }
    }
}

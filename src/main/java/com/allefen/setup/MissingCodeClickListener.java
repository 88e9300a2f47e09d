/*
 * Handles a failed codeset test. It reports event 158 with the current brand, command and codeset,
 * then moves the test pager to the next codeset if one remains. On the last codeset it replaces
 * the test buttons with the missing-code message and lays a FeedbackClickableSpan bound to the
 * fragment over each link in that message.
 */
package com.allefen.setup;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.IrCodesetManager;
import com.allefen.ui.StringIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

/**
 * Click listener for the no button while testing codesets
 * 1 - move on to the next codeset if there is one
 * 2 - otherwise show the missing code message with its clickable link
 *
 */
class MissingCodeClickListener implements View.OnClickListener {
    final DeviceSetupFragment2 f;

    MissingCodeClickListener(DeviceSetupFragment2 f1) {
        f = f1;
    }

    @Override
    public void onClick(View view) {
        // Room ID 1 is reported when the fragment has no room.
        final int roomId = f.room == null ? 1 : f.room.getRoomData().getRoomId();
        new AnalyticsEvent().setEventId(158).setContextId(DeviceUtils.getContextId(f.getArgs()))
                .setRoomId(String.valueOf(roomId))
                .setBrand(f.selectedBrand.getBrandName())
                .setBrandId(f.selectedBrand.getId())
                .setActiveFlag(f.selectedBrand.getActiveFlag())
                .setHashedDeviceId(IrCodesetManager.getHashedDeviceId())
                .setCommand(f.testCommand)
                .setDeviceType(f.deviceType)
                .setCodeset(String.valueOf(f.codesetId))
                .send();

        // For example, with 4 codesets, pages 0 to 2 move on to the next page and page 3 shows the
        // missing-code message.
        if ((f.testPager.getCurrentItem() + 1) < f.codesets.size()) {
            f.testPager.setCurrentItem(f.testPager.getCurrentItem() + 1);
        } else {

            Logger2.debug(DeviceSetupFragment2.TAG, "show missing IR code screen");
            f.testBtnLayout.setVisibility(View.GONE);
            f.testMsgLayout.setVisibility(View.VISIBLE);
            // A movement method is set so that the TextView passes touches on to the clickable
            // spans.
            f.turnOnMsg.setMovementMethod(new SpanLinkMovementMethod());
            Spanned text = Html.fromHtml(f.getString(StringIds.ir_report_missing_code));
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(text);
            // Each URLSpan from the HTML keeps its range. A ClickableSpan is laid over the same
            // start and end, and the URLSpan itself stays in place.
            URLSpan[] spans = strBuilder.getSpans(0, text.length(), URLSpan.class);
            for (URLSpan span : spans) {
                ClickableSpan clickableSpan = new FeedbackClickableSpan(f);
                strBuilder.setSpan(clickableSpan, strBuilder.getSpanStart(span),
                        strBuilder.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            }
            f.turnOnMsg.setText(strBuilder);
        }
    }
}

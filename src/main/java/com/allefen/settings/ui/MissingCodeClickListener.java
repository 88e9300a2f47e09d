/*
 * Handles the missing-code tap during IR code testing: sends analytics event 158 with the brand,
 * codeset and command, then pages to the next codeset if one remains. After the last codeset it
 * swaps the test buttons for the message layout and shows a report message whose links get
 * ReportFailureSpan.
 */
package com.allefen.settings.ui;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.ControlManager;
import com.allefen.control.IrCodesetManager;
import com.allefen.ui.StringIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class MissingCodeClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;

    MissingCodeClickListener(final DeviceSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With no current room the room id sent is 1; otherwise it is the room's position, not its
        // id.
        int roomId = ControlManager.instance.getCurrentRoom() == null ? 1 :
                ControlManager.instance.getCurrentRoom().getRoomData().getPosition();

        new AnalyticsEvent().setEventId(158)
                .setContextId(DeviceUtils.getContextId(fragment.getArgs()))
                .setRoomId(String.valueOf(roomId))
                .setBrand(fragment.selectedBrand.getBrandName())
                .setBrandId(fragment.selectedBrand.getId())
                .setActiveFlag(fragment.selectedBrand.getActiveFlag())
                .setHashedDeviceId(IrCodesetManager.getHashedDeviceId())
                .setCommand(fragment.keyName)
                .setDeviceType(fragment.deviceType)
                .setCodeset(String.valueOf(fragment.codesetId))
                .send();

        // Pager pages follow the codesets list: with 4 codesets, page 2 moves to page 3 since 3 <
        // 4; on page 3, 4 is not below 4 and the missing-code screen is shown.
        final int currentItem = fragment.testBtnViewPager.getCurrentItem();
        if (currentItem + 1 < fragment.codesets.size()) {
            fragment.testBtnViewPager.setCurrentItem(currentItem + 1);
        } else {
            Logger2.debug(DeviceSetupFragment.TAG, "show missing IR code screen");

            fragment.testBtnLayout.setVisibility(View.GONE);
            fragment.testMsgLayout.setVisibility(View.VISIBLE);

            // Spans in a TextView only receive taps through a movement method, so this must be set
            // for the links to react.
            fragment.turnOnMsg.setMovementMethod(new SpanLinkMovementMethod(fragment));

            // set link in the message
            final Spanned spanned = Html.fromHtml(fragment.getString(StringIds.ir_report_missing_code));
            SpannableStringBuilder ssb = new SpannableStringBuilder(spanned);
            // Each URLSpan from the HTML gets a ReportFailureSpan over the same range; the URLSpan
            // itself is not removed.
            for (final URLSpan u : ssb.getSpans(0, spanned.length(), URLSpan.class)) {
                ssb.setSpan(new ReportFailureSpan(fragment), ssb.getSpanStart(u), ssb.getSpanEnd(u),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            fragment.turnOnMsg.setText(ssb);
        }
    }
}

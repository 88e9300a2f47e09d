/*
 * Clickable link for a codeset that is not working. On tap it flags the shared bundle as coming
 * from feedback and logs an analytics event with the selected brand and test command. It then
 * opens the feedback screen with that bundle and disables paging and the left test button.
 * updateDrawState draws the link in a fixed color with an underline.
 */
package com.allefen.setup;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.allefen.control.IrCodesetManager;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

/**
 * Handles codeset not working feedback click
 */
final class FeedbackClickableSpan extends ClickableSpan {

    final DeviceSetupFragment2 fragment;

    FeedbackClickableSpan(final DeviceSetupFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {

        // Must precede openFeedback, which receives this same bundle.
        fragment.bundle.putBoolean("from_feedback", true);

        // log analytic
        int roomNumber = fragment.room != null ? fragment.room.getRoomData().getPosition() : 1;
        // fragment.selectedBrand is dereferenced here and below, so a brand must already be
        // selected; the room defaults to 1 when none is set.
        new AnalyticsEvent()
                .setEventId(691)
                .setContextId(DeviceUtils.getContextId(fragment.getArgs()))
                .setRoomId(String.valueOf(roomNumber))
                .setButton("REPORT").setType("IRBUTTONSFAILED")
                .setDeviceType(fragment.deviceType)
                .setBrandId(fragment.selectedBrand.getId())
                .setActiveFlag(fragment.selectedBrand.getActiveFlag())
                .setHashedDeviceId(IrCodesetManager.getHashedDeviceId())
                .setCommand(fragment.testCommand).setBrand(fragment.selectedBrand.getBrandName()).send();

        DeviceUtils.openFeedback(fragment.getActivity(),
                fragment.selectedBrand.getBrandName(), fragment.deviceName, "Power",
                fragment.bundle,
                DeviceSetupFragment2.class.getName());

        // disable buttons
        fragment.testPager.setEnabledSwipe(false);
        fragment.testLeftBtn.setEnabled(false);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#21dcda"));
        ds.setUnderlineText(true);
    }
}

/*
 * Clickable text span for reporting a failed button test. A click sends an analytics event with
 * the room, device type, brand and key, opens the setup-failed screen, then disables swiping and
 * the left arrow on the test pager.
 */
package com.allefen.settings.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.IrCodesetManager;
import com.allefen.util.DeviceUtils;

final class ReportFailureSpan extends ClickableSpan {
	final DeviceSetupFragment fragment;
	ReportFailureSpan(final DeviceSetupFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
	    // The room position falls back to 1 when the fragment has no room.
	    int position = fragment.room == null ? 1: fragment.room.getRoomData().getPosition();
	    new AnalyticsEvent().
	    setEventId(691).
	    setContextId(DeviceUtils.getContextId(fragment.getArgs())).
	    setRoomId(String.valueOf(position)).
	    setType("IRBUTTONSFAILED").
	    setButton("REPORT").
	    setDeviceType(fragment.deviceType).
	    setBrandId(fragment.selectedBrand.getId()).
	    setActiveFlag(fragment.selectedBrand.getActiveFlag()).
	    setHashedDeviceId(IrCodesetManager.getHashedDeviceId()).
	    setCommand(fragment.keyName).
	    setBrand(fragment.selectedBrand.getBrandName()).
	    send();
	    
        // The failure screen gets the fixed key name "Power", while the analytics event above uses
        // keyName.
        DeviceUtils.showSetupFailedScreen(fragment.getActivity(), fragment.selectedBrand.getBrandName(), fragment.deviceName,
                "Power", null, null, fragment.arguments, DeviceSetupFragment.class.getName());
        fragment.testBtnViewPager.setEnabledSwipe(false);
        fragment.testPagerLeftBtn.setEnabled(false);
	}
	
	@Override
	public void updateDrawState(TextPaint textPaint) {
	    // The span is drawn in a fixed colour with an underline.
	    textPaint.setColor(Color.parseColor("#21dcda"));
	    textPaint.setUnderlineText(true);
	}
}

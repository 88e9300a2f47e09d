/*
 * Test button handler for the set-top box step. It hides the hint row for the key under test,
 * clears the channel message, the tooltip and any open popup, then sends currentKey to the set-top
 * device. It logs event 156 and opens the test popup, whose answer goes to StbCodeTestCallback.
 * With no stbDevice, the click only clears the interface.
 */
package com.allefen.setup;

import android.graphics.Color;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

class TestCodeClickListener implements View.OnClickListener {

	final JitSetupFragment owner;

	TestCodeClickListener(final JitSetupFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		if ("Channel_Up".equals(owner.currentKey)) {
			JitSetupFragment.channelRowView.setVisibility(View.INVISIBLE);
		}
		else if ("Guide".equals(owner.currentKey)) {
			JitSetupFragment.guideRowView.setVisibility(View.INVISIBLE);
		}
		owner.removeChannelMessage();
		owner.hideChannelTooltip();
		if (owner.popup != null)
			owner.popup.dismiss();

		if (owner.stbDevice != null) {
			// The change button stays disabled until StbCodeTestCallback enables it again, and the
			// label stays black while the test runs.
			owner.changeBtn.setEnabled(false);
			owner.deviceTestLabel.setTextColor(Color.BLACK);
			owner.stbDevice.sendCommand(owner.currentKey, DeviceUtils.getContextId(owner.getArgs()));

			new AnalyticsEvent().setEventId(156).setContextId(DeviceUtils.getContextId(owner.getArgs()))
					.setDeviceType(owner.stbDevice.getData().getDeviceType()).setCodeset(String.valueOf(owner.codesetId))
					.setRoomId(String.valueOf(owner.roomId)).setCommand(owner.currentKey)
					.setBrand(owner.stbBrand.getBrandName()).send();

			// The popup is kept in owner.popup so the next click can dismiss it first.
			owner.popup = DeviceUtils.showTestPopup(owner.getActivity(), owner.pageFlipper, false,
					DeviceUtils.getDeviceTypeName(owner.getActivity(), owner.stbDevice.getData().getDeviceType()),
					owner.currentKey, new StbCodeTestCallback(this));
		}
	}
}

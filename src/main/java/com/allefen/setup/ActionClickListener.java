/*
 * Handles a tap on the test page's action button for the key in host.currentKey. It hides the row
 * tied to that key and clears the power message, the tooltip and any open popup. Then, only when
 * host.tvDevice is set, it disables the change button, sends the key to the device, logs an
 * analytics event and opens a test popup whose answer goes to a new IrCodeTestCallback.
 */
package com.allefen.setup;

import android.graphics.Color;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

class ActionClickListener implements View.OnClickListener {
	
	final JitSetupFragment host ;
	
	ActionClickListener(final JitSetupFragment fragment) {
		this.host = fragment ;
	}

	@Override
	public void onClick(View view) {

		
		// Either power key name hides the shared power row; keys other than these and Volume_Up
		// leave both rows as they are.
		if ("Power".equals(host.currentKey) || "PowerOn".equals(host.currentKey)) {
	        JitSetupFragment.powerRowView.setVisibility(View.INVISIBLE);
		}
		else if ("Volume_Up".equals(host.currentKey)) {
	        JitSetupFragment.volumeRowView.setVisibility(View.INVISIBLE);
		}

        host.removePowerMessage();
        host.hidePowerTooltip();

        if (host.popup != null)
            host.popup.dismiss();

        if (host.tvDevice != null) {
            // send command
        	host.changeBtn.setEnabled(false);
        	host.deviceTestLabel.setTextColor(Color.BLACK);
            host.tvDevice.sendCommand(host.currentKey, DeviceUtils.getContextId(host.getLaunchContext()));

            new AnalyticsEvent()
            .setEventId(156)
            .setContextId(DeviceUtils.getContextId(host.getLaunchContext()))
            .setDeviceType(host.tvDevice.getData().getDeviceType())
            .setCodeset(String.valueOf(host.codesetId))
            .setRoomId(String.valueOf(host.roomId))
            .setCommand(host.currentKey)
            .setBrand(host.tvDevice.getBrand())
            .send();


            host.popup = DeviceUtils.showTestPopup(host.getActivity(), host.pageFlipper, true, DeviceUtils.getDeviceTypeName(host.getActivity(), host.tvDevice.getData().getDeviceType()), host.currentKey, new IrCodeTestCallback(this));
        }

	}

}

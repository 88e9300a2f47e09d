/*
 * Confirms the input the user picked during the input test. It locks the yes button, shows the
 * button layout in place of the message layout, marks the test as running and saves the room. If
 * an input is selected it sends an analytics event describing it. Finally it leaves the screen
 * with onBackPressed and hands an "input_added" intent to the target fragment.
 */
package com.allefen.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

class ConfirmInputClickListener implements View.OnClickListener {

    final InputSelectFragment fragment;

    ConfirmInputClickListener(InputSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Disabling the button keeps a second tap from confirming again.
        fragment.yesButton.setClickable(false);
        // only display the confirmed label
        fragment.testMsgLayout.setVisibility(View.GONE);
        fragment.testBtnLayout.setVisibility(View.VISIBLE);
        fragment.isTestRunning = true;
        DeviceUtils.updateRoom(fragment.getActivity(), fragment.roomControl);

        // With no selected input no event is sent, and the intent below carries no "input" extra.
        if (fragment.currentInputId != null) {
            // log the selected input
            AnalyticsEvent event = new AnalyticsEvent()
                    .setEventId(694)
                    .setContextId(DeviceUtils.getContextId(fragment.getArgs()))
                    .setInput(fragment.currentInputId)
                    .setDeviceType(fragment.device.getCategory())
                    .setBrand(fragment.device.getBrand())
                    .setCodeset(String.valueOf(fragment.device.getId()));
            event.send();
        }

        // Back navigation happens before the result is delivered to the target fragment.
        fragment.getActivity().onBackPressed();

        // hand the selected input back to the target fragment
        if (fragment.getTargetFragment() != null) {
            Intent intent = new Intent("input_added");
            if (fragment.currentInputId != null) {
                intent.putExtra("input", fragment.currentInputId);
            }
            // The "id" extra is the device model, the same value the setup screens use as the
            // device id argument.
            intent.putExtra("id", fragment.device.getData().getModel());
            fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }
}

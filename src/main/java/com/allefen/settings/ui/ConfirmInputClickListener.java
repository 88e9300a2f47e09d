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
        // Disabled first so a second tap cannot apply the room state or send the analytics event
        // twice.
        fragment.confirmButton.setClickable(false);
        // only display the confirmed label
        fragment.instructionsView.setVisibility(View.GONE);
        fragment.confirmedLabel.setVisibility(View.VISIBLE);
        fragment.inputConfirmed = true;
        DeviceUtils.applyRoomState(fragment.roomControl, fragment.getActivity());

        // The event is only logged when an input was picked; the codeset field carries the device
        // id as text.
        if (fragment.selectedInput != null) {
            // log the selected input
            AnalyticsEvent event = new AnalyticsEvent()
                    .setEventId(694)
                    .getField(fragment.contextId)
                    .setInput(fragment.selectedInput)
                    .setDeviceType(fragment.device.getCategory())
                    .setBrand(fragment.device.getBrand())
                    .setCodeset(String.valueOf(fragment.device.getId()));
            event.send();
        }

        // Leaves the screen before delivering the result; the target's onActivityResult is called
        // directly, not through the framework.
        fragment.getActivity().onBackPressed();

        // hand the selected input back to the target fragment
        if (fragment.getTargetFragment() != null) {
            Intent intent = new Intent("input_added");
            // There is no fallback text here: the "input" extra is simply absent when nothing was
            // selected.
            if (fragment.selectedInput != null) {
                intent.putExtra("input", fragment.selectedInput);
            }
            intent.putExtra("id", fragment.device.getDeviceId());
            fragment.getTargetFragment().onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
    }
}

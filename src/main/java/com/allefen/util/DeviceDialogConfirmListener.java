package com.allefen.util;

import android.content.DialogInterface;
import android.widget.EditText;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.ActivityControl;
import com.allefen.data.DeviceInfo;

/**
 * Positive button of a text-input dialog. It turns the entered text into an analytics event for
 * the device action.
 */
final class DeviceDialogConfirmListener
implements DialogInterface.OnClickListener {
    final EditText val$input;
    final ActivityControl val$current;
    final DeviceInfo val$info;
    final int val$action;
    final AsyncCallback val$callback;

    DeviceDialogConfirmListener(EditText editText, ActivityControl activityControl, DeviceInfo deviceInfo, int n, AsyncCallback asyncCallback) {
        this.val$input = editText;
        this.val$current = activityControl;
        this.val$info = deviceInfo;
        this.val$action = n;
        this.val$callback = asyncCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        String input = this.val$input.getText().toString();
        AnalyticsEvent analyticsEvent = DeviceUtils.createDeviceEvent(this.val$current, input, this.val$info, this.val$action, this.val$callback);
        // createDeviceEvent may return null, and then nothing is sent. The callback is handed to
        // it, not called here.
        if (analyticsEvent != null) {
            analyticsEvent.send();
        }
    }
}

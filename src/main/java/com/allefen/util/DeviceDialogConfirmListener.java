/*
 * On confirm, reads the text typed into the dialog and hands it, together with the stored control,
 * device info, action and callback, to DeviceUtils.createDeviceEvent. It then sends the returned
 * analytics event if one was built.
 */
package com.allefen.util;

import android.content.DialogInterface;
import android.widget.EditText;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.ActivityControl;
import com.allefen.data.DeviceInfo;

final class DeviceDialogConfirmListener
implements DialogInterface.OnClickListener {
    final EditText input;
    final ActivityControl current;
    final DeviceInfo info;
    final int action;
    final AsyncCallback callback;

    DeviceDialogConfirmListener(EditText editText, ActivityControl activityControl, DeviceInfo deviceInfo, int n, AsyncCallback asyncCallback) {
        this.input = editText;
        this.current = activityControl;
        this.info = deviceInfo;
        this.action = n;
        this.callback = asyncCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        // The text is read at click time, not when the listener is created, so later edits are
        // included.
        String input = this.input.getText().toString();
        AnalyticsEvent analyticsEvent = DeviceUtils.createDeviceEvent(this.current, input, this.info, this.action, this.callback);
        // createDeviceEvent may return null, in which case nothing is sent.
        if (analyticsEvent != null) {
            analyticsEvent.send();
        }
    }
}

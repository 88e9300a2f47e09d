/*
 * Cancel handler that logs analytics event 164 with the fragment's context id when the dialog is
 * canceled, such as by the back key.
 */
package com.allefen.setup;

import android.content.DialogInterface;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

class SetupCancelListener implements DialogInterface.OnCancelListener {
    final DeviceSetupFragment fragment;

    SetupCancelListener(DeviceSetupFragment deviceSetupFragment) {
        this.fragment = deviceSetupFragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        new AnalyticsEvent().setEventId(164).setContextId(DeviceUtils.getContextId(this.fragment.getArgs())).send();
    }
}

/*
 * Dialog button handler that logs event 159 for a set-top device in the fragment's room, closes
 * the dialog and goes to the default top-level activity.
 */
package com.allefen.setup;

import android.app.Dialog;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.navigation.AppNavigator;
import com.allefen.util.DeviceUtils;

class DialogDismissClickListener implements View.OnClickListener {

    final JitSetupFragment owner;
    final Dialog dialog;

    DialogDismissClickListener(final JitSetupFragment owner, final Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }


    @Override
    public void onClick(final View v) {
        new AnalyticsEvent().setEventId(159).setContextId(DeviceUtils.getContextId(owner.getArgs())).setRoomId(String.valueOf(owner.roomId)).setDeviceType(2).send();
        // The dialog is closed before navigation begins.
        dialog.dismiss();
        AppNavigator.startTopLevelActivityDefault();
    }
}

/*
 * Runs when a Pronto connection attempt started by ProntoOverviewFragment finishes. It reads the
 * result fields inherited from AsyncCallback and, whatever the outcome, redraws the status icon,
 * status text, device name and battery level from the fragment's ProntoManager. It re-enables the
 * refresh button, hides the switch image and attaches its click handler. Only a failed result also
 * triggers the Pronto error handling.
 */
package com.allefen.settings.ui;

import android.view.View;
import android.widget.TextView;

import com.colorfy.pronto.Device;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;
import com.allefen.util.ProntoUi;

class ProntoConnectCallback extends AsyncCallback<Void> {

    final ProntoOverviewFragment parent;

    ProntoConnectCallback(ProntoOverviewFragment parent, int type) {
        super(type);
        this.parent = parent;
    }

    @Override
    public void run() {
        // success and message are the result values this callback completed with.
        Logger2.debug(ProntoOverviewFragment.TAG, "connectToProntoAndUpdateUi, success =" + success + ", msg=" + message);
        View v = parent.view.findViewById(ViewIds.pronto_status_icon);
        // The status is read again from the manager, not taken from the callback result, so the
        // icon and text show the current connection state.
        Device.Status status = parent.prontoManager.getProntoStatus();
        v.setBackgroundResource(ProntoUi.getStatusIcon(status));
        TextView tv = (TextView)parent.view.findViewById(ViewIds.pronto_status_text);
        tv.setText(ProntoUi.getStatusText(status, parent.getResources()));
        tv = (TextView)parent.view.findViewById(ViewIds.pronto_id);
        tv.setText(parent.prontoId);
        tv = (TextView)parent.view.findViewById(ViewIds.pronto_battery_level);
        int batteryLevel = parent.prontoManager.getBatteryLevel(parent.prontoId);
        // A negative battery level shows the unknown label; otherwise the level is formatted as a
        // percent, for example 80 gives the percent string for "80".
        tv.setText(batteryLevel < 0 ? parent.getContext().getString(StringIds.pronto_status_unknown)
                : parent.getContext().getString(StringIds.pronto_battery_percent, String.valueOf(batteryLevel)));
        // Re-enables the button that setArgs and the refresh click disable before each connection
        // attempt.
        parent.refreshButton.setEnabled(true);
        parent.view.findViewById(ViewIds.pronto_switch_image).setVisibility(View.GONE);
        // The image is hidden first, so its click handler can take effect only if something later
        // makes it visible.
        parent.view.findViewById(ViewIds.pronto_switch_image).setOnClickListener(new ProntoSwitchClickListener(this));
        // The UI above is refreshed even on failure.
        if (!success) {
            ProntoUi.hasProntoError(parent.getActivity());
        }
    }
}

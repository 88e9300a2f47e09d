/*
 * Runs on the main thread to show the no-content panel. It picks the panel's icon and text by
 * whether PeelCloud reports offline, and wires the panel's refresh button to a retry listener that
 * holds this runnable.
 */
package com.allefen.ui;

import android.view.View;
import android.widget.TextView;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;

class NoConnectionRunnable implements Runnable {
    final RibbonTabsCallback owner;
    NoConnectionRunnable(RibbonTabsCallback owner) {this.owner = owner;}
    @Override
    public void run() {
        // no content available
        owner.fragment.noContentPanel.setVisibility(View.VISIBLE);
        TextView noInternet = (TextView) owner.fragment.noContentPanel.findViewById(ViewIds.no_internet);
        TextView msg = (TextView) owner.fragment.noContentPanel.findViewById(ViewIds.msg);
        // When offline, the panel gets the cloud-off icon and both no-internet strings; otherwise
        // the title is blanked and a connectivity message is shown.
        if(PeelCloud.isOffline()) {
            noInternet.setCompoundDrawablesWithIntrinsicBounds(null, Settings2.get(AppSettings.APP_CONTEXT).getResources().getDrawable(DrawableIds.ic_cloud_off), null, null);
            noInternet.setText(StringIds.no_internet);
            msg.setText(StringIds.no_internet_message);
        } else {
            noInternet.setCompoundDrawablesWithIntrinsicBounds(null, Settings2.get(AppSettings.APP_CONTEXT).getResources().getDrawable(DrawableIds.ic_no_cloud), null, null);
            noInternet.setText("");
            msg.setText(StringIds.no_connectivity_message);
        }
        // Each time the panel is shown, a new listener replaces any earlier one.
        owner.fragment.noContentPanel.findViewById(ViewIds.refresh)
                .setOnClickListener(new NoConnectionRetryClickListener(this));
    }
}

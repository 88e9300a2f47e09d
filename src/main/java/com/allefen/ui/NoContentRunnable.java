/*
 * Replaces the fragment's list with an empty-state panel, and must run on the UI thread because it
 * changes views. It hides the list and both panels, then decides whether the room lacks a
 * provider, from an empty lineup or a provider error in the message. In that case it shows the
 * change-provider panel, building it and wiring it to OpenProviderSetupClickListener the first
 * time. Otherwise it shows or inflates the no-content panel, picks its icon and texts from
 * PeelCloud.isOffline, and gives its refresh button a NoContentRetryClickListener; tooltips are
 * cleared last.
 */
package com.allefen.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.content.ContentRoomManager;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.DeviceUtils;

class NoContentRunnable implements Runnable {
    final RibbonPageFragment fragment;
    /**
     * Text checked for the provider error form; null or empty leaves the lineup as the only test.
     */
    final String message;

    NoContentRunnable(RibbonPageFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    /**
     * noProvider marks the no-provider case, and hasProviderPanel marks that the provider panel
     * already exists. All panels are hidden first, so only one state stays visible.
     */
    public void run() {
        int noProvider = 0;
        LayoutInflater inflater = LayoutInflater.from(this.fragment.getActivity());
        if (this.fragment.recyclerView != null) {
            this.fragment.recyclerView.setVisibility(View.GONE);
        }
        if (this.fragment.rootView.findViewById(ViewIds.no_content_panel) != null) {
            this.fragment.rootView.findViewById(ViewIds.no_content_panel).setVisibility(View.GONE);
        }
        // Recorded before hiding, so the later branch reuses the existing provider panel instead
        // of inflating a second one.
        int hasProviderPanel = this.fragment.rootView.findViewById(ViewIds.edit_channel_provider) != null ? 1 : 0;
        if (hasProviderPanel != 0) {
            this.fragment.rootView.findViewById(ViewIds.edit_channel_provider).setVisibility(View.GONE);
        }
        if (DeviceUtils.isEmpty(ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()).getLineup())) {
            noProvider = 1;
        }
        // a "400|MISSING_PROVIDER" error also means no provider is set up
        if (noProvider == 0 && !TextUtils.isEmpty(this.message)) {
            // split takes a regex, so the pipe is escaped. "400|MISSING_PROVIDER" gives ["400",
            // "MISSING_PROVIDER"] and matches, while "400" alone gives one element and is ignored;
            // parts after the second are not checked.
            String[] split = this.message.split("\\|");
            if (split.length > 1 && split[0].equals("400") && split[1].equals("MISSING_PROVIDER")) {
                noProvider = 1;
            }
        }
        if (noProvider != 0) {
            if (hasProviderPanel != 0) {
                this.fragment.rootView.findViewById(ViewIds.edit_channel_provider).setVisibility(View.VISIBLE);
            } else {
                // Inflated with no parent and then added to on_now_container. Its title,
                // description and button listener are set only on this first build, so a reused
                // panel keeps them.
                View providerPanel = inflater.inflate(LayoutResources.change_provider_content, null, false);
                ((ViewGroup) this.fragment.rootView.findViewById(ViewIds.on_now_container)).addView(providerPanel);
                TextView titleView = (TextView) providerPanel.findViewById(ViewIds.title);
                TextView descView = (TextView) providerPanel.findViewById(ViewIds.desc);
                Button button = (Button) providerPanel.findViewById(ViewIds.edit_lineup_btn);
                titleView.setText(StringIds.no_provider_download_title);
                descView.setText(StringIds.no_provider_download_desc);
                button.setOnClickListener(new OpenProviderSetupClickListener(this));
            }
        } else if (this.fragment.rootView.findViewById(ViewIds.no_content_panel) != null) {
            this.fragment.rootView.findViewById(ViewIds.no_content_panel).setVisibility(View.VISIBLE);
        } else {
            View noContentPanel = inflater.inflate(LayoutResources.no_content, null, false);
            ((ViewGroup) this.fragment.rootView.findViewById(ViewIds.on_now_container)).addView(noContentPanel);
        }
        // These lookups search the whole root view, so they find the views of whichever no-content
        // panel was shown or inflated just above.
        if (noProvider == 0) {
            TextView noInternetView = (TextView) this.fragment.rootView.findViewById(ViewIds.no_internet);
            TextView messageView = (TextView) this.fragment.rootView.findViewById(ViewIds.msg);
            // Offline shows the cloud-off icon with the no_internet texts; online shows the other
            // icon, an empty headline and the connectivity message.
            if (PeelCloud.isOffline()) {
                noInternetView.setCompoundDrawablesWithIntrinsicBounds(null, Settings2.get(AppSettings.APP_CONTEXT).getResources().getDrawable(DrawableIds.ic_cloud_off), null, null);
                noInternetView.setText(StringIds.no_internet);
                messageView.setText(StringIds.no_internet_message);
            } else {
                noInternetView.setCompoundDrawablesWithIntrinsicBounds(null, Settings2.get(AppSettings.APP_CONTEXT).getResources().getDrawable(DrawableIds.ic_no_cloud), null, null);
                noInternetView.setText("");
                messageView.setText(StringIds.no_connectivity_message);
            }
            // A new listener is set on every run, replacing the previous one.
            this.fragment.rootView.findViewById(ViewIds.refresh).setOnClickListener(new NoContentRetryClickListener(this));
        }
        // Tooltips are emptied and hidden, and firstVisit is set back to true, whenever a tooltip
        // container exists.
        if (this.fragment.tooltipsContainer != null) {
            this.fragment.firstVisit = true;
            this.fragment.tooltipsContainer.removeAllViews();
            this.fragment.tooltipsContainer.setVisibility(View.GONE);
        }
    }
}

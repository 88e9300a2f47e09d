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

/**
 * Replaces the guide list with either the provider-setup panel or the no-content panel.
 */
class NoContentRunnable implements Runnable {
    final RibbonPageFragment fragment;
    final String message;

    NoContentRunnable(RibbonPageFragment fragment, String str) {
        this.fragment = fragment;
        this.message = str;
    }

    /**
     * i marks the no-provider case, and i2 marks that the provider panel already exists. All
     * panels are hidden first, so only one state stays visible.
     */
    public void run() {
        int i = 0;
        LayoutInflater from = LayoutInflater.from(this.fragment.getActivity());
        if (this.fragment.recyclerView != null) {
            this.fragment.recyclerView.setVisibility(View.GONE);
        }
        if (this.fragment.rootView.findViewById(ViewIds.no_content_panel) != null) {
            this.fragment.rootView.findViewById(ViewIds.no_content_panel).setVisibility(View.GONE);
        }
        int i2 = this.fragment.rootView.findViewById(ViewIds.edit_channel_provider) != null ? 1 : 0;
        if (i2 != 0) {
            this.fragment.rootView.findViewById(ViewIds.edit_channel_provider).setVisibility(View.GONE);
        }
        // An empty lineup for the current room means no provider is set up.
        if (DeviceUtils.isEmpty(ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()).getLineup())) {
            i = 1;
        }
        // a "400|MISSING_PROVIDER" error also means no provider is set up
        if (i == 0 && !TextUtils.isEmpty(this.message)) {
            // The pipe is escaped because split takes a regex. "400|MISSING_PROVIDER" gives
            // ["400", "MISSING_PROVIDER"]; any fields after these two are ignored.
            String[] split = this.message.split("\\|");
            if (split.length > 1 && split[0].equals("400") && split[1].equals("MISSING_PROVIDER")) {
                i = 1;
            }
        }
        if (i != 0) {
            // An existing panel is shown again rather than inflated, so repeated runs don't stack
            // copies.
            if (i2 != 0) {
                this.fragment.rootView.findViewById(ViewIds.edit_channel_provider).setVisibility(View.VISIBLE);
            } else {
                // Added to on_now_container, where the next run finds it by id and reuses it.
                View inflate = from.inflate(LayoutResources.change_provider_content, null, false);
                ((ViewGroup) this.fragment.rootView.findViewById(ViewIds.on_now_container)).addView(inflate);
                TextView textView = (TextView) inflate.findViewById(ViewIds.title);
                TextView textView2 = (TextView) inflate.findViewById(ViewIds.desc);
                Button button = (Button) inflate.findViewById(ViewIds.edit_lineup_btn);
                textView.setText(StringIds.no_provider_download_title);
                textView2.setText(StringIds.no_provider_download_desc);
                button.setOnClickListener(new OpenProviderSetupClickListener(this));
            }
        } else if (this.fragment.rootView.findViewById(ViewIds.no_content_panel) != null) {
            this.fragment.rootView.findViewById(ViewIds.no_content_panel).setVisibility(View.VISIBLE);
        } else {
            View inflate2 = from.inflate(LayoutResources.no_content, null, false);
            ((ViewGroup) this.fragment.rootView.findViewById(ViewIds.on_now_container)).addView(inflate2);
        }
        // The network message and the retry button apply only to the no-content case; the provider
        // case leaves them as they are.
        if (i == 0) {
            TextView textView3 = (TextView) this.fragment.rootView.findViewById(ViewIds.no_internet);
            TextView textView4 = (TextView) this.fragment.rootView.findViewById(ViewIds.msg);
            if (PeelCloud.isOffline()) {
                textView3.setCompoundDrawablesWithIntrinsicBounds(null, Settings2.get(AppSettings.APP_CONTEXT).getResources().getDrawable(DrawableIds.ic_cloud_off), null, null);
                textView3.setText(StringIds.no_internet);
                textView4.setText(StringIds.no_internet_message);
            } else {
                textView3.setCompoundDrawablesWithIntrinsicBounds(null, Settings2.get(AppSettings.APP_CONTEXT).getResources().getDrawable(DrawableIds.ic_no_cloud), null, null);
                // Online but failing: the title text is cleared and only the connectivity message
                // remains.
                textView3.setText("");
                textView4.setText(StringIds.no_connectivity_message);
            }
            // The retry listener is set on every run and replaces any earlier one.
            this.fragment.rootView.findViewById(ViewIds.refresh).setOnClickListener(new NoContentRetryClickListener(this));
        }
        // Whenever this panel appears, tooltips are removed and firstVisit is set to true.
        if (this.fragment.tooltipsContainer != null) {
            this.fragment.firstVisit = true;
            this.fragment.tooltipsContainer.removeAllViews();
            this.fragment.tooltipsContainer.setVisibility(View.GONE);
        }
    }
}

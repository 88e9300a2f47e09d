/*
 * Opens the setup flow for adding a device to the current room. On click it sends an analytics
 * event tagged with the room name and logs the stored config_legacy preference. It then pushes
 * JitSetupFragment onto the back stack with the current content room and flags built from the skip
 * setting.
 */
package com.allefen.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.allefen.content.ContentRoomManager;
import com.allefen.analytics.AnalyticsEvent;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.setup.JitSetupFragment;
import com.allefen.util.Logger2;

class AddDeviceClickListener implements View.OnClickListener {

    final ControlPadFragment fragment;
    /**
     * jit_tv_setup is passed as the negation of this flag, so the TV setup step is requested only
     * when it is false.
     */
    final boolean skipTvSetup;

    AddDeviceClickListener(ControlPadFragment owner, boolean skip) {
        this.fragment = owner;
        this.skipTvSetup = skip;
    }

    @Override
    public void onClick(final View v) {
        new AnalyticsEvent().setEventId(110).setContextId(151).setRoomName(String.valueOf(fragment.roomName.getText()))
                .setSource("EPG").send();

        Bundle args = new Bundle();
        // Logs "not found" when the default preferences hold no config_legacy entry.
        Logger2.info(ControlPadFragment.TAG,
                "\nxxxxx\nconfig_legacy: "
                        + PreferenceManager
                        .getDefaultSharedPreferences(fragment.getActivity())
                        .getString("config_legacy", "not found"));
        args.putParcelable("content_room", ContentRoomManager.getCurrentRoom());
        args.putBoolean("isAdd", true);
        args.putBoolean("jit_tv_setup", !skipTvSetup);
        args.putBoolean("jit_disable_add_other_devices", true);
        args.putBoolean("add_device_from_guide", true);
        FragmentNavigator.addFragmentToBackStackDefault(fragment.getActivity(),
                JitSetupFragment.class.getName(), args);
    }
}

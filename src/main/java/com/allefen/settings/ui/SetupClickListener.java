/*
 * Starts Pronto setup from the welcome screen. It passes on the caller's parentClazz argument when
 * present, adds the current room's id, shows the setup fragment and records an analytics event
 * that includes the room number given by the welcome screen.
 */
package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.ControlManager;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.setup.PronotSetupFragment;

/**
 * on setup click listener.
 */
class SetupClickListener implements View.OnClickListener {

    final ProntoWelcomeFragment owner;
    final int position;

    SetupClickListener(ProntoWelcomeFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Copied only when present, so the setup screen can see which screen the flow came from.
        if (owner.arguments.containsKey("parentClazz")) {
            bundle.putString("parentClazz", owner.arguments.getString("parentClazz"));
        }
        // Reads the current room directly, so a current room must exist when the button is tapped.
        bundle.putString("room", ControlManager.instance.getCurrentRoom().getRoomData().getId());
        FragmentNavigator.showFragment(owner.getActivity(), PronotSetupFragment.class.getName(), bundle);
        // The event is sent after navigation starts and uses position, not the room id put into
        // the bundle.
        new AnalyticsEvent().setEventId(175).setContextId(112).setProtocol("bluetooth")
                .setRoomId(String.valueOf(position)).send();
    }
}

/*
 * Opens the Roku setup screen from the Pronto welcome screen and pushes it onto the back stack, so
 * Back returns to the welcome screen.
 */
package com.allefen.settings.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.navigation.FragmentNavigator;
import com.allefen.setup.RokuSetupFragment;

/**
 * on check click listener.
 */
class ProntoWelcomeCheckClickListener implements View.OnClickListener {

    final ProntoWelcomeFragment owner;

    ProntoWelcomeCheckClickListener(ProntoWelcomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Flags the setup screen that it was opened from the Pronto welcome screen.
        bundle.putBoolean("fromProntoWelcome", true);
        FragmentNavigator.addFragmentToBackStackDefault(owner.getActivity(), RokuSetupFragment.class.getName(), bundle);
    }
}

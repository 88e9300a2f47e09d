/*
 * Opens the setup activity from the no-EPG screen's guide button. The bundle carries insight
 * context 111, the current room when ControlManager has one, and the fragment's screen tag as
 * parentClazz. AppNavigator.startSetupActivity(true, bundle) then receives it.
 */
package com.allefen.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.control.ControlManager;
import com.allefen.navigation.AppNavigator;

class EpgGuideClickListener implements View.OnClickListener {

    final NoEpgCountryFragment fragment;

    EpgGuideClickListener(NoEpgCountryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("insightcontext", 111);

        if (ControlManager.instance.getCurrentRoom() != null) {
            bundle.putParcelable("room",
                    ControlManager.instance.getCurrentRoom());
        }

        bundle.putString("parentClazz", fragment.getScreenTag());
        AppNavigator.startSetupActivity(true, bundle);
    }
}

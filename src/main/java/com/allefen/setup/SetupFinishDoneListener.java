package com.allefen.setup;

import android.view.View;

import com.allefen.navigation.AppNavigator;

/**
 * Done on the setup finish screen: the app's top-level screen opens.
 */
class SetupFinishDoneListener implements View.OnClickListener {
    final SetupFinishFragment fragment;

    SetupFinishDoneListener(SetupFinishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppNavigator.startTopLevelActivityDefault();
    }
}

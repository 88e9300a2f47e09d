package com.allefen.settings.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.allefen.navigation.FragmentNavigator;

/**
 * The user agreed to set up the inputs of the next activity: input setup opens again for the
 * remaining activities, the first of them edited now and the others offered after it.
 */
class SetupConfirmClickListener implements DialogInterface.OnClickListener {

    final InputSetupFragment fragment;
    final Bundle args;
    final StringBuilder activities;

    SetupConfirmClickListener(InputSetupFragment fragment, Bundle args, StringBuilder activities) {
        this.fragment = fragment;
        this.args = args;
        this.activities = activities;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        args.putString("cycle_activities", activities.toString());
        args.putString("room", fragment.room.getRoomData().getId());
        args.putString("back_to_clazz", fragment.backClazz);
        FragmentNavigator.addFragmentToBackStackDefault(fragment.getActivity(), InputSetupFragment.class.getName(), args);
    }
}

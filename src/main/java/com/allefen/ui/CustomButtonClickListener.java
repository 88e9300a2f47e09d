/*
 * Handles taps in the custom-button area by tag: "CUSTOM_SETTINGS" flips the fragment's edit mode
 * and calls canEnter(0) on the current room, and a tag containing "ADD_BTN" opens
 * CustomRemoteFragment on the back stack for the slot named in the tag's second dash-separated
 * field.
 */
package com.allefen.ui;

import android.os.Bundle;
import android.view.View;

import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.navigation.FragmentNavigator;

class CustomButtonClickListener implements View.OnClickListener {

    final ControlPadFragment fragment;

    CustomButtonClickListener(ControlPadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String command = (String) v.getTag();
        // take action
        if (command.equals("CUSTOM_SETTINGS")) {
            // hide / show settings
            fragment.editMode = !fragment.editMode;
            RoomControl room = ControlManager.instance.getCurrentRoom();
            room.canEnter(0);
        } else if (command.contains("ADD_BTN")) {
            // open custom button creator fragment
            int btn_pos = Integer.parseInt(command.split("-")[1]);
            Bundle b = new Bundle();
            b.putInt("btn_pos", btn_pos);
            FragmentNavigator.addFragmentToBackStackDefault(fragment.getActivity(),
                    CustomRemoteFragment.class.getName(), b);
        }
    }
}

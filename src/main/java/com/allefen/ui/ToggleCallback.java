/*
 * Completes the progress dialog opened by ToggleClickListener. It records whether the user
 * confirmed and re-runs selection of the room's current activity. In restricted countries it also
 * leaves the IR codeset test screen by pressing back.
 */
package com.allefen.ui;

import com.allefen.util.CountryUtils;

import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.navigation.BaseFragment2;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.settings.ui.IrCodesetTestFragment;
import com.allefen.util.AsyncCallback;
import com.allefen.util.DeviceUtils;

class ToggleCallback extends AsyncCallback {
    final ToggleClickListener listener;

    ToggleCallback(ToggleClickListener owner) {
        this.listener = owner;
    }

    @Override
    public void complete(boolean success, Object cookie, String msg) {
        // dialogConfirmed follows each result, but dialogDeclined is only ever set to true here,
        // so a later success leaves it true.
        listener.fragment.dialogConfirmed = success;
        RoomControl roomControl = ControlManager.instance.getCurrentRoom();
        if (!success) {
            listener.fragment.dialogDeclined = true;
        }
        // re-apply the current activity to the room
        if (roomControl != null) {
            ActivityControl activityControl = roomControl
                    .getCurrentActivity();
            roomControl.canChangeTo(0);
            roomControl.canSelectActivity(
                    activityControl, 0);
        }
        if (CountryUtils.isRestrictedCountry()) {
            // go back to remote if showing test code screen
            BaseFragment2 cf = FragmentNavigator.getContentFragment(listener.fragment.getActivity());
            // Classes are compared by name, so only an exact IrCodesetTestFragment matches, not a
            // subclass.
            if (cf != null && cf.getClass().getName()
                    .equals(IrCodesetTestFragment.class.getName())) {
                listener.fragment.getActivity().onBackPressed();
            }
        }
    }
}

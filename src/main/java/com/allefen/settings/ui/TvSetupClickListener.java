/*
 * Opens TV setup for the fragment's room, chosen by RoomControl.isLive. A room that is not live
 * starts DeviceSetupActivity, and a live one pushes ChannelTestFragment onto the back stack.
 * Nothing happens if the room id does not resolve or checkBluetoothEnabled returns true.
 * AppNavigator.currentActivity supplies the parentClazz name and, in the live branch, the host for
 * the fragment transaction.
 */
package com.allefen.settings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.navigation.AppNavigator;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.setup.DeviceSetupActivity;
import com.allefen.util.ProntoUi;

class TvSetupClickListener implements View.OnClickListener {
    final RoomOverviewFragment fragment;

    TvSetupClickListener(RoomOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RoomControl currentRoom = ControlManager.instance.getRoomById(fragment.room.getControlId());
        if (currentRoom != null && !ProntoUi.checkBluetoothEnabled(fragment.getActivity())) {
            boolean isLive = currentRoom.isLive();
            Bundle args = new Bundle();

            // Set before the branch so both paths carry parentClazz; the not-live branch writes
            // the same value again.
            args.putString("parentClazz", AppNavigator.currentActivity.getClass().getName());

            new AnalyticsEvent()
                    .setEventId(673)
                    .setContextId(105)
                    .send();

            if (!isLive) {
                Intent intent = new Intent(fragment.getActivity(), DeviceSetupActivity.class);
                // insightcontext is copied only when the fragment's args contain it, so the setup
                // activity gets no key instead of a default 0.
                if (fragment.getArgs().containsKey("insightcontext")) {
                    args.putInt("insightcontext", fragment.getArgs().getInt("insightcontext"));
                }
                args.putString("parentClazz", AppNavigator.currentActivity.getClass().getName());
                intent.putExtra("bundle", args);

                fragment.startActivity(intent);
            } else {
                args.putInt("context_id", 105);
                args.putParcelable("content_room", fragment.room);
                // The fragment class name is stored in the bundle and read back for the navigation
                // call, so args also carries clazz.
                args.putString("clazz", ChannelTestFragment.class.getName());
                FragmentNavigator.addFragmentToBackStackDefault(AppNavigator.currentActivity,
                        args.getString("clazz"), args);
            }
        }
    }
}

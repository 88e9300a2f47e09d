/*
 * Handles refresh_fragment broadcasts while the tabs fragment is not paused. If the current room
 * has a library, it flags the arguments for refresh and calls setArgs again; otherwise it starts
 * ControlPadActivity in a new, cleared task.
 */
package com.allefen.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allefen.content.ContentRoomManager;

class RibbonTabsRefreshReceiver extends BroadcastReceiver {
    final RibbonTabsFragment fragment;
    RibbonTabsRefreshReceiver(RibbonTabsFragment fragment) {this.fragment = fragment;}
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null && intent.getAction().equals("refresh_fragment") && !fragment.paused) {
            // getCurrentRoom must return non-null here, because its id is read without a check.
            if (ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoom().getId()) != null) {
                    // refresh
                fragment.arguments.putBoolean("refresh", true);
                fragment.setArgs(fragment.arguments);
            } else {
                Intent controlPadIntent = new Intent(fragment.getActivity(), ControlPadActivity.class);
                controlPadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); // clear previous instance
                context.startActivity(controlPadIntent);
            }
        }
    }
}

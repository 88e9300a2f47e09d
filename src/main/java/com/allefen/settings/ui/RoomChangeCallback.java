package com.allefen.settings.ui;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

/**
 * The deleted room's replacement is now current: the room overview of the deleted room is left.
 */
class RoomChangeCallback extends AsyncCallback<String> {
    private static final String TAG = RoomChangeCallback.class.getName();

    final DeleteRoomConfirmListener owner;

    RoomChangeCallback(DeleteRoomConfirmListener owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public void run() {
        RoomOverviewFragment fragment = owner.owner.fragment;
        Logger2.debug(TAG, "room changed after delete: " + success);
        if (fragment.isAdded()) {
            fragment.getActivity().onBackPressed();
        }
    }
}

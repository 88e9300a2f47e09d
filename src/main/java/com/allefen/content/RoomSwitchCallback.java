/*
 * Ends a room switch without reload by giving the current room id to the caller with success,
 * whatever the lineup load reported.
 */
package com.allefen.content;

import com.allefen.util.AsyncCallback;

final class RoomSwitchCallback extends AsyncCallback<Void> {
    final AsyncCallback callback;

    RoomSwitchCallback(final AsyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, Void data, String reason) {
        if (callback != null) {
            callback.complete(true, ContentRoomManager.currentRoomId, null);
        }
    }
}

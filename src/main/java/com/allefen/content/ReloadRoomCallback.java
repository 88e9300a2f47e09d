/*
 * Ends a room reload started by setCurrentRoom. On success it marks rooms loaded, sends state 1
 * with the reload field, which holds setCurrentRoom's uiupdate flag, and gives the current room id
 * to the caller. On failure nothing is sent and roomsLoaded stays false.
 */
package com.allefen.content;

import com.allefen.util.AsyncCallback;

final class ReloadRoomCallback extends AsyncCallback<Void> {
    final boolean reload;
    final AsyncCallback callback;

    ReloadRoomCallback(final boolean reload, final AsyncCallback callback) {
        this.reload = reload;
        this.callback = callback;
    }

    @Override
    public void complete(boolean success, Void data, String reason) {
        if (success) {
            synchronized(ContentRoomManager.roomsLoaded) {
                ContentRoomManager.roomsLoaded.set(true);
            }
            ContentRoomManager.stateNotifier.dispatch(1, Boolean.valueOf(reload), (Object[]) null);
            if (callback != null) {
                callback.complete(true, ContentRoomManager.currentRoomId, null);
            }
        }
    }
}

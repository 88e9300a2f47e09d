/*
 * Receives the lineup filter id result for one room. It stores the filter's id, or null when the
 * request failed or produced no filter, in user.lineupFilterMap under roomId. Unless TEST_MODE is
 * on, it then reloads the current room's channels. It completes the listener with success and
 * saves the user last.
 */
package com.allefen.content.user;

import com.allefen.content.ContentRoomManager;
import com.allefen.epg.model.LineupFilter;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.AsyncCallback;

/**
 * Stores the generated lineup filter id for the room and reloads the channels of the current room
 */
class LineupFilterIdCallback extends AsyncCallback<LineupFilter> {

    final User user;
    final String roomId;
    final AsyncCallback listener;

    LineupFilterIdCallback(User user, String roomId, AsyncCallback listener) {
        this.user = user;
        this.roomId = roomId;
        this.listener = listener;
    }

    @Override
    public void complete(boolean success, LineupFilter lineupFilter, String errMsg) {

        if (success && lineupFilter != null) {
            user.lineupFilterMap.put(roomId, lineupFilter.getId());
        } else {
            user.lineupFilterMap.put(roomId, null);
        }

        if (!Settings2.getOrDefault(AppSettings.TEST_MODE, false)){
            // Reloads the current room, which can differ from roomId; ChannelCutlistCallback
            // broadcasts the cutlist change after loading.
            ContentRoomManager.loadLibraryChannels(ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()), ContentRoomManager.getCurrentRoomId(), new ChannelCutlistCallback(this));
        }

        // The listener always sees success true, even after a failed id request.
        if (listener != null)
            listener.complete(true, null, null);

        user.save();

    }
}

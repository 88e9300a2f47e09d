/*
 * Runs on the database thread for loadRoom. If no control bundle is stored, it reloads with a null
 * room id. Otherwise it creates the user from the bundle, maps each room that has a stored live
 * library to a new LiveLibrary, and reloads the requested room, which loads its lineup and marks
 * rooms loaded. Any exception marks rooms loaded and sends state 1, so the load still ends for
 * listeners.
 */
package com.allefen.content;

import android.os.Bundle;

import com.allefen.content.library.LiveLibrary;
import com.allefen.content.user.User;
import com.allefen.data.ContentRoom;
import com.allefen.data.DataManager;
import com.allefen.data.Library;
import com.allefen.util.Logger2;

final class RoomLoadTask implements Runnable {
    final String roomId;

    RoomLoadTask(final String roomId) {
        this.roomId = roomId;
    }

    @Override
    public void run() {
        try {
            Bundle bundle = DataManager.getInstance().getControlBundle();
            if (bundle == null) {
                ContentRoomManager.setCurrentRoom(null, true, true, null);
            } else {
                ContentRoomManager.setUser(new User(bundle.getString("id"), bundle));
                ContentRoom[] rooms = ContentRoomManager.currentUser.getRooms();
                if (rooms != null && rooms.length > 0) {
                    for (ContentRoom room : rooms) {
                        // Null rooms and rooms with no stored live library get no librariesByRoom
                        // entry. When such a room becomes current, refreshCurrentLineup finds no
                        // library and completes at once.
                        if (room == null) {
                            Logger2.error(ContentRoomManager.logTag, "user has a NULL content rooms!");
                            continue;
                        }

                        Library l = DataManager.getInstance().findLiveLibrary(room.getLibrariesArray());
                        if (l == null) {
                            Logger2.debug(ContentRoomManager.logTag, "......No live libs for room: " + room.getId());
                            continue;
                        }
                        LiveLibrary lib = new LiveLibrary(l.getUrl(), l.getExtras());
                        ContentRoomManager.librariesByRoom.put(room.getId(), lib);
                    }
                } else {
                    Logger2.error(ContentRoomManager.logTag, "user has no content rooms!");
                }

                ContentRoomManager.setCurrentRoom(roomId, true, true, null);
            }
        } catch (Exception er) {
            Logger2.error(ContentRoomManager.logTag, ContentRoomManager.logTag, er);
            synchronized(ContentRoomManager.roomsLoaded) {
                ContentRoomManager.roomsLoaded.set(true);
            }
            ContentRoomManager.stateNotifier.dispatch(1, null, (Object[]) null);
        }
    }
}

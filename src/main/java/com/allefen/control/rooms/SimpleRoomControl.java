package com.allefen.control.rooms;

import com.allefen.control.RoomControl;
import com.allefen.data.CustomRemote;

/**
 * A room control built from a stored room.
 */
public class SimpleRoomControl extends RoomControl {

    public SimpleRoomControl(CustomRemote data) {
        super(data);
    }
}

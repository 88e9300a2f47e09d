/*
 * Room handler that starts a room by connecting its learning device and publishing it as
 * IrControl's shared fruit, then sets room state 1 and dispatches event 10. A room without a
 * learning device is still marked started; only the log line differs.
 */
package com.allefen.control;

import com.allefen.control.devices.IrControl;
import com.allefen.util.Logger2;

public class FruitRoomControlHandler extends RoomControlHandler {
    @Override
    public boolean start(final RoomControl roomControl) {
        final LearningDevice fruit = roomControl.getFruit();
        if (fruit != null) {
            fruit.connect();
            Logger2.debug(RoomControl.TAG, " fruit=" + fruit);
            IrControl.fruit = fruit;
        }
        else {
            Logger2.debug(RoomControl.TAG, "no fruit found for room: " + roomControl.getRoomData().getId());
        }
        roomControl.setState(1);
        ControlManager.eventSender.dispatch(10, roomControl, (Object[])null);
        return true;
    }
}

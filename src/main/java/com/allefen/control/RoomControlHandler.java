/*
 * Base class for per-room behaviour. Every hook logs a warning and returns false, so a subclass
 * overrides only the hooks its kind of room supports, and callers can read false as not handled.
 * FruitRoomControlHandler overrides only start, and CustomRemoteControlHandler overrides the other
 * four.
 */
package com.allefen.control;

import com.allefen.util.Logger2;

public abstract class RoomControlHandler
{
    public boolean start(final RoomControl roomControl) {
        Logger2.warn(RoomControl.TAG, "start not handled");
        return false;
    }
    
    public boolean stop(final RoomControl roomControl) {
        Logger2.warn(RoomControl.TAG, "stop not handled");
        return false;
    }
    
    public boolean startActivity(final RoomControl roomControl, final ActivityControl activityControl, final int n) {
        Logger2.warn(RoomControl.TAG, "startActivity not handled");
        return false;
    }
    
    public boolean stopActivity(final RoomControl roomControl, final int n) {
        Logger2.warn(RoomControl.TAG, "stopActivity not handled");
        return false;
    }
    
    public boolean showCustomRemoteActivity(final RoomControl roomControl, final int n) {
        Logger2.warn(RoomControl.TAG, "showCustomRemoteActivity not handled");
        return false;
    }
}

/*
 * Handles event 12 for one room and ignores every other id. Each Device2 among the parameters is
 * removed through ControlManager. If the sending ActivityControl then returns null from
 * getDevice(1), the activity is removed from the room. The sender must be an ActivityControl or
 * null.
 */
package com.allefen.control;

import com.allefen.util.EventListener;

class RoomControlEventListener extends EventListener {
    final RoomControl roomControl;
    
    RoomControlEventListener(final RoomControl roomControl) {
        this.roomControl = roomControl;
    }
    
    @Override
    public final void onEvent(final int id, final Object sender, final Object... params) {
        switch (id) {
            case 12: {
                for (final Object o : params) {
                    if (o instanceof Device2) {
                        ControlManager.instance.removeDevice((Device2)o);
                    }
                }
                if (sender != null && ((ActivityControl)sender).getDevice(1) == null) {
                    this.roomControl.removeActivity((ActivityControl)sender);
                    break;
                }
                break;
            }
        }
    }
}

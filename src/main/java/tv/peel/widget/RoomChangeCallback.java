/*
 * Holds the direction of a room switch. When ContentRoomManager reports completion, it queues
 * RefreshAfterRoomChangeTask on a non-UI thread without reading the success flag or the room
 * details.
 */
package tv.peel.widget;

import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

final class RoomChangeCallback extends AsyncCallback<String> {

    final boolean preferFirst;

    RoomChangeCallback(boolean preferFirst) {
        this.preferFirst = preferFirst;

    }

    @Override
    public void complete(boolean success, String sRoomDescription, String mRoomId) {
        ThreadManager.postNonUi(WidgetUpdater.tag, "change room", new RefreshAfterRoomChangeTask(this));
    }
}

/*
 * Responds to control events. On load (1) it picks a room id and asks ContentRoomManager to load
 * that room. On room change (10) it saves the room id, refreshes widgets when the room has no
 * devices, and syncs headset state. On activity change (20) or event 23 it refreshes lockscreen
 * widgets, widget updates and device state. The room id comes from the Wi-Fi auto-room first, then
 * the saved "current_room", then the first control room.
 */
package tv.peel.app;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.allefen.settings.Settings2;
import com.allefen.settings.Setting;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.LearningDevice;
import com.allefen.control.RoomControl;
import com.allefen.settings.ui.WidgetSettings;
import com.allefen.util.DeviceUtils;
import com.allefen.util.EventListener;
import com.allefen.util.LockscreenWidgetManager;
import com.allefen.util.Logger2;

import java.util.List;

class ControlEventHandler extends EventListener {
    final BaseApplication app;

    ControlEventHandler(BaseApplication app) {
        this.app = app;
    }

    @Override
    public final void onEvent(int eventId, Object item, Object... oldvalue) {
        switch (eventId) {
            case 1: // controls loaded
                Logger2.debug(BaseApplication.TAG, "ControlEvents.LOADED received");
                String id = null;
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
                try {
                    //check if we have an auto-select room
                    id = WidgetSettings.findAutoRoomForWifi(app);

                    if (id == null)
                        id = pref.getString("current_room", null);

                    if (id == null) {
                        //get first room
                        List<RoomControl> rooms = ControlManager.instance.getRooms();
                        if (rooms.size() > 0)
                            id = rooms.get(0).getRoomData().getId();
                    }
                } catch (Exception e) {
                    Logger2.error(BaseApplication.TAG, BaseApplication.TAG, e);
                } finally {
                    // In finally, so a room load is requested even when the lookup throws; id may
                    // then be null or partly resolved.
                    ContentRoomManager.loadRoom(id);
                }
                break;
            case 10: // room changed
                // The saved id is the fallback for the next load and the value ContentEventHandler
                // compares against the content room.
                PreferenceManager.getDefaultSharedPreferences(app).edit().putString("current_room", ((RoomControl) item).getRoomData().getId()).apply();

                //populate lockscreen etc if no devices
                if (ControlManager.instance.getCurrentRoomDevices().size() == 0) {
                    LockscreenWidgetManager.refreshWidgets(app.getApplicationContext());
                    WidgetSettings.startAlwaysOnIfInRange();
                    DeviceUtils.refreshState();
                }

                //sync the headset state
                try {
                    Bundle extras = Settings2.get(new Setting<>("headset", Bundle.class));
                    // The room is only looked up when a headset bundle is stored, so extras is
                    // non-null whenever device is used below.
                    RoomControl room = extras == null ? null :
                            ControlManager.instance.getCurrentRoom();

                    LearningDevice device = room == null ? null : room.getFruit();

                    // "state" and "microphone" count as true only when equal to 1; the name
                    // defaults to "headset".
                    if (device != null)
                        device.onUpdate(1 == extras.getInt("state", 0), extras.getString("name", "headset"), 1 == extras.getInt("microphone", 0));

                } catch (Exception e) {
                    //eat it
                }
                break;
            case 20: // activity changed
                // The activity description is saved for ContentEventHandler to restore, and the
                // case then falls into the same refresh as 23.
                PreferenceManager.getDefaultSharedPreferences(app).edit().putString("last_activity", ((ActivityControl) item).getDescription()).apply();
                // falls through
            case 23:
                LockscreenWidgetManager.refreshWidgets(app.getApplicationContext());
                WidgetSettings.sendWidgetUpdate();
                DeviceUtils.refreshState();
                break;
            default:
                break;
        }
    }
}

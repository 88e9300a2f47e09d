/*
 * Handles the content-loaded event (id 1) by deciding whether to route through app.loadHome and by
 * restoring the current control room and activity. It maps the current content room to a control
 * room by its control id and checks that room's libraries. It then picks an activity: the room's
 * current one, else the one named by the saved "last_activity" preference, else the first, and
 * swaps a version-5 choice for another activity. The "current_room" and "last_activity"
 * preferences it reads are written by ControlEventHandler.
 */
package tv.peel.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.allefen.analytics.AnalyticsTracker;
import com.allefen.content.ContentRoomManager;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.RoomControl;
import com.allefen.data.ContentRoom;
import com.allefen.util.CountryUtils;
import com.allefen.util.EventListener;
import com.allefen.util.Logger2;

import java.util.List;

import tv.peel.widget.WidgetUpdater;

class ContentEventHandler extends EventListener {
    final BaseApplication app;

    ContentEventHandler(BaseApplication app) {
        this.app = app;
    }

    @Override
    public final void onEvent(int eventId, Object item, Object... oldvalue) {
        switch (eventId) {
            case 1: // content loaded
                Logger2.debug(BaseApplication.TAG, "ContentEvents.LOADED received");
                try {
                    // force defaults to true when item is null, and a Boolean item overrides it;
                    // for example, a null item with no user goes straight to loadHome.
                    boolean force = true;
                    if (item != null)
                        force = (boolean) item;

                    // no user, start the startup flow
                    if (ContentRoomManager.getUser() == null && force) {
                        app.loadHome();
                        return;
                    }

                    if (ContentRoomManager.getUser() != null)
                        AnalyticsTracker.getInstance().setUserId(ContentRoomManager.getUser().getId());

                    // finally, find pref room, and set current activity
                    final ContentRoom contentRoom = ContentRoomManager.getCurrentRoom();

                    final RoomControl room = contentRoom == null ? null :
                            ControlManager.instance.getRoomById(contentRoom.getControlId());

                    final List<String> libraries = contentRoom == null ? null : contentRoom.getLibraries();

                    final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

                    if (libraries != null) {
                        // Missing libraries are only logged; the rest of the restore still runs.
                        for (String libId : libraries) {
                            //find library by headendid
                            if (ContentRoomManager.findLibraryByHeadend(libId) == null)
                                Logger2.error(BaseApplication.TAG, "PeelContent doesn't have the lib:" + libId);
                        }
                    } else {
                        // Reached when there is no current content room or it has no library list;
                        // with no controls either, there is nothing to restore.
                        if (!ControlManager.hasControls()) {
                            // we don't have any libraries or controls left, start the startup flow
                            app.loadHome();
                            return;
                        }
                    }

                    final String userRoom = pref.getString("current_room", null);

                    // clean up invalid activity
                    if (ControlManager.instance.getCurrentRoom() != null &&
                            (userRoom == null || (contentRoom != null && !userRoom.equals(contentRoom.getControlId())))) {
                        // Dropping the saved activity when the saved room is absent or differs
                        // from the content room's control id keeps an activity name from another
                        // room from being restored below.
                        pref.edit().remove("last_activity").apply();
                    }

                    if (room != null) {
                        ControlManager.instance.setCurrentRoom(room);
                        ActivityControl activity = room.getCurrentActivity();

                        // restore latest activity
                        final String activityName = pref.getString("last_activity", null);

                        if (activity == null) {
                            final ActivityControl[] activities = room.getActivities();
                            if (activities != null && activities.length > 0) {
                                // activity is null on this path, so found starts as null.
                                ActivityControl found = activity;
                                if (activityName != null && activityName.length() > 0) {
                                    // find match
                                    for (ActivityControl candidate : activities) {
                                        if (candidate.getDescription().equals(activityName)) {
                                            // A match is found by description, but the lookup
                                            // passes that name to getActivityById; a null result
                                            // falls back to the first activity.
                                            found = ControlManager.instance.getActivityById(activityName);
                                            break;
                                        }
                                    }
                                }

                                // select default
                                if (found == null) {
                                    found = activities[0];
                                }

                                boolean useThisOne = true;

                                // check vendor id, prefer another activity for vendor 5
                                if (found.getDevice(1).getData().getVersion() == 5) {
                                    for (ActivityControl candidate : activities) {
                                        if (!found.getDescription().equals(candidate.getDescription())) {
                                            activity = candidate;
                                            useThisOne = false;
                                            break;
                                        }
                                    }
                                }

                                if (useThisOne) {
                                    activity = found;
                                }
                            }
                        }

                        // set current activity
                        room.canSelectActivity(activity, 0);
                        // activity can still be null here when the room has no activities.
                        room.setCurrentActivity(activity);

                        // The flag is consumed: it is reset and loadHome is skipped once.
                        if (WidgetUpdater.roomChanging) {
                            // do nothing
                            WidgetUpdater.roomChanging = false;
                        } else if ((!CountryUtils.isRestrictedCountry() && (activity == null || room.getActivities().length == 0)) || force) {
                            // loadHome runs when force is set, or outside restricted countries
                            // when no activity or no activities exist. For example, force false,
                            // an unrestricted country and activity B give no call.
                            app.loadHome();
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including a non-Boolean item failing the cast, is logged and
                    // swallowed.
                    Logger2.error(BaseApplication.TAG, BaseApplication.TAG, e);
                }
                break;

            default:
                break;
        }
    }

}

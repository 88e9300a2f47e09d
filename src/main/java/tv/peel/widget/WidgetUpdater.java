/*
 * Holds the shared static state for the remote-control widgets and notification, and provides the
 * entry points that queue the task classes onto ThreadManager threads. The button handler and
 * receiver are created lazily, and together, by whichever entry point runs first. The notification
 * and always-on renderers are released and replaced on each rebuild. Activity navigation steps
 * through the current room's activities and, at the ends or when there is no current activity,
 * switches rooms through ContentRoomManager, whose callback starts an activity in the new room.
 * Command helpers resolve a target device id and send IR commands or AC update broadcasts.
 */
package tv.peel.widget;

import android.app.KeyguardManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.Device2;
import com.allefen.control.RoomControl;
import com.allefen.content.ContentRoomManager;
import com.allefen.data.ButtonEntry;
import com.allefen.data.ButtonGroup;
import com.allefen.config.AppConstants;
import com.allefen.ui.ViewIds;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;
import tv.peel.widget.alwayson.LockscreenWidget;
import tv.peel.widget.button.ButtonEventListener;
import tv.peel.widget.actions.RemoteWidgetIntents;
import tv.peel.widget.service.DeviceParcelable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TreeMap;

public class WidgetUpdater {

    /**
     * Serves as the log tag for these tasks and as the wake lock tag.
     */
    static final String tag = WidgetUpdater.class.getName();

    /**
     * Set true when changeRoom starts a switch, and false when navigation starts an activity
     * within the current room.
     */
    public static boolean roomChanging = false;
    /**
     * Read by AlwaysOnUpdateTask; its render-view branch runs only while this is false.
     */
    public static boolean renderPending = false;


    /**
     * Notification renderer, replaced by UpdateNotificationTask and released by resetWidgets;
     * ButtonHandler uses it to refresh cast controls.
     */
    public static NotificationWidget remoteManager;
    /**
     * Always-on renderer, replaced in updateAlwaysOn and released by resetAlwaysOn.
     */
    public static ShowTileRenderer alwaysOnManager;

    /**
     * Keyguard state captured in updateAlwaysOn just before AlwaysOnUpdateTask is posted; that
     * task compares it with AlwaysOnWidget.lockscreenMode.
     */
    public static boolean keyguardLocked;

    /**
     * Receiver that wraps buttonListener; each entry point recreates both whenever either is null.
     */
    static RemoteWidgetIntents buttonReceiver;
    static ButtonEventListener buttonListener;
    /**
     * Created once by ButtonHandler.keepWakeLock and held for 60 seconds after each press.
     */
    static PowerManager.WakeLock wakeLock;

    /**
     * Hold-to-repeat state: onButtonTouch sets lastCommand and starts the timer, and
     * PlayPauseTimerTask repeats while lastCommand is non-null.
     */
    static Timer timer;
    static String lastCommand = null;
    static boolean lastCommandIsMode = false;

    /**
     * Maps a device model id to the last Play or Pause state sent; only clearStateIfNoWidgets
     * empties it.
     */
    final static TreeMap<String, String> playStates = new TreeMap<>();


    /**
     * Builds the lockscreen views on the caller's thread, unlike renderWidgets, and returns setup
     * views when no devices are configured.
     */
    public static RemoteViews buildRemoteViews() {
        if (buttonListener == null || buttonReceiver == null) {
            buttonListener = new ButtonHandler();
            buttonReceiver = new RemoteWidgetIntents("com.allefen.widget.BUTTON_PRESSED",
                    NotiRemoteBroadcastReceiver.class, buttonListener);
        }

        RemoteViews views;
        if (ControlManager.hasCurrentDevices()) {
            views = LockscreenWidget.buildRemoteViews(buttonReceiver);
        } else {
            Logger2.debug(tag, "Controller is not setup yet");
            views = LockscreenWidget.buildSetupViews();
        }
        return views;
    }


    /**
     * Queues the render on a non-UI thread and returns at once.
     */
    public static void renderWidgets(final int widgetId, final WidgetScreen screen) {
        ThreadManager.postNonUi(tag, "render widgets", new RenderWidgetsTask(screen, widgetId));
    }

    public static void updateNotification() {
        ThreadManager.postNonUi(tag, "update notification", new UpdateNotificationTask());
    }


    /**
     * Needs more than one room and switches only to a room with at least one device. For rooms
     * [A,B,C] with current B, forward (preferFirst) gives index 2, C, and backward gives index 0,
     * A. From C forward, 3 % 3 wraps to A; from A backward, -1 maps to size-1, C. A current room
     * not in the list gives the first room going forward and the last going back.
     */
    private static void changeRoom(final boolean preferFirst) {
        // get current room
        RoomControl current = ControlManager.instance.getCurrentRoom();
        List<RoomControl> rooms = ControlManager.instance.getRooms();
        if (rooms.size() > 1) {
            int index = preferFirst ? 1 : -1;
            index += rooms.indexOf(current);
            RoomControl next = rooms.get((index < 0 ? rooms.size() - 1 : index) % rooms.size());
            if (ControlManager.getDeviceCount(next) > 0) {
                roomChanging = true;
                // The callback carries the direction, so the new room's activity is picked from
                // the matching end.
                ContentRoomManager.setCurrentRoom(next.getRoomData().getId(), true, false, new RoomChangeCallback(preferFirst));
            }
        }
    }

    /**
     * Moves toward lower list indices. With no current room or activity, it switches to the
     * previous room.
     */
    public static void selectNextActivity() {
        if (ControlManager.instance.getCurrentRoom() == null ||
                ControlManager.instance.getCurrentRoom().getCurrentActivity() == null) {
            changeRoom(false);
        } else {
            AirConditionerHelper helper = AirConditionerHelper.getInstance();
            List<ActivityControl> activities = helper.getActivities();
            ActivityControl current = ControlManager.instance.getCurrentRoom().getCurrentActivity();
            ActivityControl next = null;
            if (helper.getScreenLayoutType().equals(WidgetType.CUSTOM_REMOTE)) {
                if (activities == null)
                    return;
                // A custom remote layout takes index size-2, or 0 when there are fewer than two
                // activities; for example, 3 activities give index 1, and an empty list gives
                // null.
                int idx = 0;
                if (activities.size() >= idx) {
                    idx = activities.size() - 2;
                    if (idx < 0) {
                        idx = 0;
                    }
                }

                next = activities.size() > idx ? activities.get(idx) : null;
            } else if (activities != null && !activities.isEmpty() &&
                    activities.get(0).equals(current) && ControlManager.getRoomCount() > 1) {
                // At the first activity with several rooms, navigation continues into the previous
                // room instead of wrapping.
                changeRoom(false);
                return;
            } else if (activities != null && !activities.isEmpty() && activities.get(0).equals(current)) {
                // With a single room, the first activity wraps around to the last.
                next = activities.get(activities.size() - 1);
            } else if (activities != null) {
                // Keeps the activity just before the one whose description matches current; for
                // example, [A,B,C] with current C gives B. If no description matches, the last
                // activity is kept.
                Iterator<ActivityControl> iter = activities.iterator();
                while (iter.hasNext()) {
                    ActivityControl activity = iter.next();
                    if (!current.getDescription().equals(activity.getDescription()))
                        next = activity;
                    else break;
                }
            }

            // A null or device-less result starts nothing.
            if (isActivityValid(next)) {
                roomChanging = false;
                helper.startActivity(next);
            }
        }
    }

    /**
     * Moves toward higher list indices, mirroring selectNextActivity. With no current room or
     * activity, it switches to the next room.
     */
    public static void selectPreviousActivity() {
        if (ControlManager.instance.getCurrentRoom() == null ||
                ControlManager.instance.getCurrentRoom().getCurrentActivity() == null) {
            changeRoom(true);
        } else {
            AirConditionerHelper helper = AirConditionerHelper.getInstance();
            List<ActivityControl> activities = helper.getActivities();
            ActivityControl current = ControlManager.instance.getCurrentRoom().getCurrentActivity();

            ActivityControl prev = null;
            // With several rooms, a custom remote layout or the last activity hands over to the
            // next room.
            if (ControlManager.getRoomCount() > 1 &&
                    (helper.getScreenLayoutType().equals(WidgetType.CUSTOM_REMOTE) ||
                            (activities != null && !activities.isEmpty() && current.equals(activities.get(activities.size() - 1))))) {
                changeRoom(true);
                return;
            } else if (activities != null && !activities.isEmpty() &&
                    (ControlManager.getRoomCount() == 1 && helper.getScreenLayoutType().equals(WidgetType.CUSTOM_REMOTE) ||
                            current.equals(activities.get(activities.size() - 1)))) {
                // A single room wraps from the last activity, or from any activity of a custom
                // remote layout, back to the first.
                prev = activities.get(0);
            } else {
                if (activities != null) {
                    // Takes the activity right after the one whose description matches current;
                    // for example, [A,B,C] with current A gives B. If nothing matches, prev stays
                    // null.
                    boolean foundCur = false;
                    Iterator<ActivityControl> iter = activities.iterator();
                    while (iter.hasNext()) {
                        ActivityControl activity = iter.next();
                        if (current.getDescription().equals(activity.getDescription())) {
                            foundCur = true;
                            continue;
                        }
                        if (foundCur) {
                            prev = activity;
                            break;
                        }
                    }
                }
            }

            if (isActivityValid(prev)) {
                roomChanging = false;
                helper.startActivity(prev);
            }
        }
    }

    static boolean isActivityValid(ActivityControl activity) {
        // valid if it is a custom remote activity or has at least one device
        if (activity == null) {
            return false;

        } else if (!activity.getName().equals("custom_remote_activity")
                && (activity.getDevices() == null || activity.getDevices().length <= 0)) {
            return false;
        }
        return true;
    }


    /**
     * Maps slot positions 0 to 10 to the eleven button view ids; other positions have no entry.
     */
    public static Map<Integer, Integer> buttonIds = new HashMap<>();

    static {
        buttonIds.put(0, ViewIds.btn1);
        buttonIds.put(1, ViewIds.btn2);
        buttonIds.put(2, ViewIds.btn3);
        buttonIds.put(3, ViewIds.btn4);
        buttonIds.put(4, ViewIds.btn5);
        buttonIds.put(5, ViewIds.btn6);
        buttonIds.put(6, ViewIds.btn7);
        buttonIds.put(7, ViewIds.btn8);
        buttonIds.put(8, ViewIds.btn9);
        buttonIds.put(9, ViewIds.btn10);
        buttonIds.put(10, ViewIds.btn11);
    }

    /**
     * Maps slot positions 0 to 4 to the five button area ids.
     */
    public static Map<Integer, Integer> buttonAreaIds = new HashMap<>();

    static {
        buttonAreaIds.put(0, ViewIds.btn1_area);
        buttonAreaIds.put(1, ViewIds.btn2_area);
        buttonAreaIds.put(2, ViewIds.btn3_area);
        buttonAreaIds.put(3, ViewIds.btn4_area);
        buttonAreaIds.put(4, ViewIds.btn5_area);
    }

    public static void handleButtonCommand(final Intent intent) {
        ThreadManager.postNonUi(tag, "handle button command", new ButtonCommandTask(intent));
    }


    /**
     * Sends the custom button group at position: the first button at once, then the buttons from
     * index 1 as a sequence with 7000 when the first command is Power or PowerOn and 1000
     * otherwise, and finally a command-sent notice. The group must hold at least one button.
     * Positions past the end or null groups send nothing.
     */
    public static void sendActivityCommand(int position) {

        List<ButtonGroup> buttonGroups = DeviceUtils.getCustomButtonGroups();
        if (buttonGroups != null && position < buttonGroups.size() && buttonGroups.get(position) != null) {
            List<ButtonEntry> buttons = buttonGroups.get(position).getButtons();
            boolean isOnOff = false;
            if (buttons.get(0).getCommandName().equals("Power") || buttons.get(0).getCommandName().equals("PowerOn")) {
                isOnOff = true;
            }
            DeviceUtils.sendCommand(Settings2.get(AppSettings.APP_CONTEXT),
                    buttons.get(0).getCommandName(), buttons.get(0).getCommandValue());
            if (buttons.size() > 1) {
                DeviceUtils.sendCommandSequence(Settings2.get(AppSettings.APP_CONTEXT),
                        1, buttons, isOnOff ? 7000 : 1000);
            }
            DeviceUtils.notifyCommandSent(Settings2.get(AppSettings.APP_CONTEXT));
        }
    }

    /**
     * Power commands target the device at index when the activity has two or more devices, so
     * index must then be a valid array position; with one or no device the primary device is used.
     * Input targets the TV device name, and all other commands go through resolveCommand. Nothing
     * is sent without an activity, a command or a resolved id.
     */
    public static void sendButtonCommand(String cmd, int index, int cmdType) {

        AirConditionerHelper helper = AirConditionerHelper.getInstance();
        ActivityControl activity = helper.getCurrentActivity();
        String deviceId = null;
        if (activity != null && cmd != null) {
            if (cmd.equals("Power") || cmd.equals("PowerOn") || cmd.equals("PowerOff")) {
                Device2[] devices = activity.getDevices();
                if (devices == null || devices.length <= 1) {
                    deviceId = resolveCommand(cmd, activity, helper);
                } else {
                    deviceId = devices[index].getData().getModel();
                }
            } else if (cmd.equals("Input")) {
                deviceId = helper.getTvDeviceName();
            } else {
                deviceId = resolveCommand(cmd, activity, helper);
            }

            if (deviceId != null) {
                sendIrCommand(helper, cmd, deviceId, cmdType);
            }
        }
    }

    /**
     * Volume_Down, Volume_Up and Mute go to the first device parcelable's id; every other command
     * goes to the model of the primary device, getDevice(1).
     */
    private static String resolveCommand(String cmd, ActivityControl activity, AirConditionerHelper helper) {
        // determine device id
        String deviceId = "";
        if (cmd != null && activity != null) {
            if (cmd.equals("Volume_Down") || cmd.equals("Volume_Up") || cmd.equals("Mute")) {
                deviceId = getDeviceId(helper);
            } else {
                // send to primary device
                Device2 device = activity.getDevice(1);
                if (device != null) {
                    deviceId = device.getData().getModel();
                }
            }
        }
        return deviceId;
    }

    /**
     * Returns null when there are no device parcelables.
     */
    public static String getDeviceId(AirConditionerHelper helper) {
        String deviceId = null;
        DeviceParcelable[] deviceParcelable = helper.getDeviceParcelables();
        if (deviceParcelable != null && deviceParcelable.length != 0) {
            deviceId = deviceParcelable[0].getId();
        }
        return deviceId;
    }

    /**
     * A NullPointerException in the log line or the send, for example from an id that
     * getDeviceById does not know, is logged, and the command is not retried.
     */
    public static void sendIrCommand(AirConditionerHelper helper, String cmd, String deviceId, int type) {
        try {
            Logger2.debug(tag, "Send IR command " + cmd + " " +
                    ControlManager.instance.getDeviceById(deviceId).getData().getDeviceType() + " " +
                    ControlManager.instance.getDeviceById(deviceId).getData().getCodesets().keySet());

            helper.sendCommand(cmd, deviceId, type);
        } catch (NullPointerException e) {
            Logger2.error(tag, "Failed to send IR command", e);
        }
    }

    /**
     * Local broadcast carrying the command under "commandType"; it is delivered only inside this
     * app process.
     */
    public static void sendAcUpdate(String cmd) {
        Intent intent = new Intent("com.allefen.widget.ac_update");
        intent.putExtra("commandType", cmd);
        LocalBroadcastManager.getInstance(Settings2.get(AppSettings.APP_CONTEXT)).sendBroadcast(intent);
    }


    /**
     * Replaces the renderer and captures the keyguard state on the caller's thread, then posts
     * AlwaysOnUpdateTask to the main thread. That task reads alwaysOnManager and keyguardLocked,
     * so both must be set before it is posted.
     */
    public static void updateAlwaysOn(Context context, List<ActivityControl> activities) {
        if (buttonListener == null || buttonReceiver == null) {
            buttonListener = new ButtonHandler();
            buttonReceiver = new RemoteWidgetIntents("com.allefen.widget.BUTTON_PRESSED",
                    NotiRemoteBroadcastReceiver.class, buttonListener);
        }

        if (alwaysOnManager != null) {
            alwaysOnManager.release();
            alwaysOnManager.unregisterReceiver();
        }

        alwaysOnManager = new ShowTileRenderer();
        keyguardLocked = ((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
        ThreadManager.postMain(tag, "update always on", new AlwaysOnUpdateTask(activities, context));

    }


    /**
     * Play states are kept while always-on is visible or any lockscreen or homescreen widget is
     * placed; for example, zero widgets of both kinds with the flag off clears them.
     */
    public static void clearStateIfNoWidgets() {
        Context context = Settings2.get(AppSettings.APP_CONTEXT);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName provider = new ComponentName(context, LockscreenProvider.class);
        int[] maWidgetIds = manager.getAppWidgetIds(provider);
        provider = new ComponentName(context, HomescreenProvider.class);
        int[] miWidgetIds = manager.getAppWidgetIds(provider);
        if (Settings2.getOrDefault(AppConstants.ALWAYS_ON_VISIBLE, false) ||
                (maWidgetIds != null && maWidgetIds.length > 0) ||
                (miWidgetIds != null && miWidgetIds.length > 0)) {
            /*
             * do not clear playStates while the flag is set or if a widget exists
             */
        } else {
            playStates.clear();
        }
    }

    /**
     * Does nothing until UpdateNotificationTask has created remoteManager.
     */
    public static void renderHomescreen() {
        if (remoteManager != null)
            remoteManager.onAction(144);
    }

    public static void refreshWidgets() {
        if (remoteManager != null) {
            remoteManager.reportTuneIn();
        }
    }

    /**
     * The released manager stays in the field until UpdateNotificationTask replaces it.
     */
    public static void resetWidgets() {
        if (remoteManager != null) {
            remoteManager.release();
            remoteManager.unregisterReceiver();
        }
    }

    /**
     * The released renderer stays in the field until the next updateAlwaysOn replaces it.
     */
    public static void resetAlwaysOn() {
        if (alwaysOnManager != null) {
            alwaysOnManager.release();
            alwaysOnManager.unregisterReceiver();
        }
    }

}

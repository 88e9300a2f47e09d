/*
 * Receives widget button events and turns them into device commands, cast controls and activity
 * launches through WidgetUpdater's static helpers and shared state. Except in SSR_S4 app mode,
 * each button press and activity button first re-acquires a one-minute wake lock kept in
 * WidgetUpdater.wakeLock. Held buttons are repeated by PlayPauseTimerTask, which reads the
 * lastCommand and lastCommandIsMode fields written by onButtonTouch. Play presses flip a
 * per-device play state stored in WidgetUpdater.playStates.
 */
package tv.peel.widget;

import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.allefen.settings.AppSettings;
import com.allefen.settings.AppType;
import com.allefen.settings.Settings2;
import com.allefen.control.Device2;
import com.allefen.util.CastHelper;
import com.allefen.util.DeviceNames;
import tv.peel.widget.button.ButtonEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

public class ButtonHandler implements ButtonEventListener {

    /**
     * Called with the group id, so it matches cases 65 and 66 below: 65 lowers the volume and 66
     * raises it; any other code is ignored.
     */
    private void handleVolumeCode(int code) {
        if (code == 65) {
            CastHelper.volumeDown(Settings2.get(AppSettings.APP_CONTEXT), 144);
        } else if (code == 66) {
            CastHelper.volumeUp(Settings2.get(AppSettings.APP_CONTEXT), 144);
        }
    }

    /**
     * The group id selects the handling; any group without a case sends cmd unchanged. Only group
     * 8 can set sendDeviceUpdate, so the AC update broadcast always follows that group's IR
     * command.
     */
    @Override
    public void onButtonPressed(Intent intent, int groupId, String cmd, int position, int cmdType) {
        boolean sendDeviceUpdate = false;
        if (Settings2.getOrDefault(AppSettings.PEEL_APP_TYPE, AppType.PSR) != AppType.SSR_S4) {
            //keep CPU alive
            keepWakeLock();
        }
        switch (groupId) {
            case 8:
                // Play is replaced by the next toggle state before sending, so the device receives
                // Pause or Play rather than a fixed command.
                if (cmd.equals("Play")) {
                    cmd = togglePlayPause();
                    sendDeviceUpdate = false;
                } else if (cmd.equals("UP") || cmd.equals("Down") || cmd.equalsIgnoreCase("MODE")) {
                    sendDeviceUpdate = true;
                } else {
                    sendDeviceUpdate = false;
                }

                WidgetUpdater.sendButtonCommand(cmd, position, cmdType);
                break;
            case 32:
                // Always sends Power, whatever cmd holds.
                WidgetUpdater.sendButtonCommand("Power", position, cmdType);
                break;
            case 40:
                // The command comes from the button position and the current activity's devices
                // instead of from cmd.
                cmd = getCommandForButton(position);
                WidgetUpdater.sendButtonCommand(cmd, position, cmdType);
                break;
            case 65:
            case 66:
                // cast cmd
                handleVolumeCode(groupId);
                // After a volume change the cast notification and the notification's cast controls
                // are both refreshed.
                CastHelper.updateCastNotification();
                WidgetUpdater.remoteManager.updateCastControls();
                break;
            case 67:
                CastHelper.toggleMute();
                WidgetUpdater.remoteManager.updateCastControls();
                break;
            case 68:
                CastHelper.toggleCastingVideo();
                WidgetUpdater.remoteManager.updateCastControls();
                break;
            default:
                WidgetUpdater.sendButtonCommand(cmd, position, cmdType);
                break;
        }
        if (sendDeviceUpdate) {
            WidgetUpdater.sendAcUpdate(cmd);
        }

    }

    /**
     * Only activity type 9 sends anything; it runs the custom button group at groupPosition.
     */
    @Override
    public void onActivityButton(Intent intent, int type, int groupPosition, int childPosition, int cmdType) {
        if (Settings2.getOrDefault(AppSettings.PEEL_APP_TYPE, AppType.PSR) != AppType.SSR_S4) {
            //keep CPU alive
            keepWakeLock();
        }
        if (type == 9) {
            WidgetUpdater.sendActivityCommand(groupPosition);
        }
    }

    @Override
    public void onButtonTouch(Intent intent, int action, String cmd, int state, int position, int cmdType) {
        // while the button is held, the command is repeated every 400 ms
        if (state == 1) {
            // State 1 starts repetition by storing the command and scheduling the first repeat in
            // 400 ms; any other state clears lastCommand, which makes the pending
            // PlayPauseTimerTask stop and cancel the timer.
            WidgetUpdater.lastCommand = cmd;
            // Recorded so that the timer task can send an AC update once a held MODE button is
            // released.
            if (cmd.equalsIgnoreCase("MODE")) {
                WidgetUpdater.lastCommandIsMode = true;
            } else {
                WidgetUpdater.lastCommandIsMode = false;
            }
            WidgetUpdater.timer = new Timer();
            WidgetUpdater.timer.schedule(new PlayPauseTimerTask(cmdType), 400);
        } else {
            WidgetUpdater.lastCommand = null;
        }
    }

    /**
     * Copies the current activity's devices into a list, or passes null when it has none, for
     * DeviceNames.getToggleCommand to choose the command.
     */
    private String getCommandForButton(int ButtonId) {
        Device2[] devices = AirConditionerHelper
                .getInstance().getCurrentActivity().getDevices();

        return DeviceNames.getToggleCommand(ButtonId, devices == null ? null : new ArrayList<>(
                Arrays.asList(devices)));
    }

    /**
     * Flips the stored state for the primary device's model id, treating a missing entry as Play.
     * For example, the first press returns and stores Pause, and the next returns Play. Returns
     * Pause without storing anything when there is no device or model.
     */
    private String togglePlayPause() {
        String nextState;
        Device2 tv = AirConditionerHelper.getInstance().getCurrentActivity().getDevice(1); // primary display device
        if (tv != null) {
            String id = tv.getData().getModel();
            if (id != null) {
                String state = WidgetUpdater.playStates.containsKey(id) ?
                        WidgetUpdater.playStates.get(id) : "Play";
                nextState = state.equals("Play") ? "Pause" : "Play";
                WidgetUpdater.playStates.put(id, nextState);
                return nextState;
            }
        }
        return "Pause";
    }

    /**
     * Creates the lock once and releases any held hold before acquiring again, so each press
     * restarts the 60-second timeout rather than stacking holds.
     */
    private void keepWakeLock() {
        if (WidgetUpdater.wakeLock == null) {
            WidgetUpdater.wakeLock = ((PowerManager) Settings2.get(AppSettings.APP_CONTEXT).getSystemService
                    (Context.POWER_SERVICE)).newWakeLock(PowerManager.ON_AFTER_RELEASE
                    | PowerManager.SCREEN_DIM_WAKE_LOCK, WidgetUpdater.tag);
        }
        if (WidgetUpdater.wakeLock.isHeld()) {
            //release existing lock
            WidgetUpdater.wakeLock.release();
        }
        if (WidgetUpdater.wakeLock != null) {
            //keep cpu alive for one minute
            WidgetUpdater.wakeLock.acquire(60 * 1000L);
        }
    }
}

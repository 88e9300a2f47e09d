/*
 * Turns control events into fragment state changes and pad refreshes. Event 10 resets per-room
 * state and may register a ProntoManager, event 20 reloads the pad for a new activity, and event
 * 23 switches it to the custom remote. Any other id is only logged. Refreshes are posted to the
 * main thread as tasks that call setArgs with the fragment's bundle.
 */
package com.allefen.ui;

import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.control.ActivityControl;
import com.allefen.control.ControlManager;
import com.allefen.control.LearningDevice;
import com.allefen.control.ProntoManager;
import com.allefen.control.RoomControl;
import com.allefen.data.remote.ProntoDeviceRecord;
import com.allefen.util.EventListener;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

import tv.peel.widget.WidgetUpdater;

class ControlEventListener extends EventListener {

    final ControlPadFragment owner;

    ControlEventListener(ControlPadFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(int id, Object cookie, Object... args) {
        Logger2.debug(ControlPadFragment.TAG, "### get in .... PeelControl.ControlEvents.Message: event, id=" + id);

        switch (id) {
            case 10:
                // room changed
                owner.roomChanged = true;
                // optionsDialog is static, so clearing it affects every fragment instance.
                ControlPadFragment.optionsDialog = null;
                owner.controlsLayout = null;

                // The error listener is detached unless the current activity's description equals
                // listenerActivityId. The same check runs in the other two cases before the
                // activity changes, and getDescription must be non-null or equals throws.
                if (owner.currentActivity != null && !owner.currentActivity.getDescription().equals(owner.listenerActivityId))
                    owner.currentActivity.removeListener(owner.deviceErrorListener);
                owner.currentActivity = null;
                owner.currentDevice = null;

                // register a pronto manager if the room has a connected pronto device
                if (ProntoManager.supportsPronto(Settings2.get(AppSettings.COUNTRY_ISO_CODE))) {
                    RoomControl room = ControlManager.instance.getCurrentRoom();
                    // With no current room, no manager is set up.
                    LearningDevice prontoFruit = (room == null) ? null : room.getFruit();
                    if (prontoFruit != null && prontoFruit.getData() instanceof ProntoDeviceRecord) {
                        // An existing ProntoManager stored under PRONTO_UTIL is reused; otherwise
                        // one is created with the fragment's activity and stored, so later room
                        // changes share the same instance.
                        ProntoManager prontoUtil = (Settings2.get(AppSettings.PRONTO_UTIL) != null) ? (ProntoManager) Settings2.get(AppSettings.PRONTO_UTIL) : new ProntoManager(owner.getActivity());
                        if (Settings2.get(AppSettings.PRONTO_UTIL) == null)
                            Settings2.set(AppSettings.PRONTO_UTIL, prontoUtil);

                        // initWindowFlags runs only when the room's learning device holds a
                        // ProntoDeviceRecord.
                        owner.initWindowFlags();
                    }
                }

                break;
            case 20:
                // activity changed
                if (owner.roomChanged && WidgetUpdater.roomChanging) {
                    owner.roomChanged = false;
                    WidgetUpdater.roomChanging = false;
                } else {
                    if (owner.currentActivity != null && !owner.currentActivity.getDescription().equals(owner.listenerActivityId))
                        owner.currentActivity.removeListener(owner.deviceErrorListener);

                    owner.arguments.putBoolean("custom_remote", false);
                    owner.arguments.putBoolean("refresh", true);
                    // For this event id the cookie must be an ActivityControl; its description
                    // becomes the activityId argument.
                    owner.arguments.putString("activityId", ((ActivityControl) cookie).getDescription());
                    // Removing the key unmarks the custom remote widget, the opposite of what
                    // event 23 does.
                    owner.prefs.edit().remove("custom_remote_widget_shown").apply();

                    // Either way, pendingRefresh is false before the refresh is posted.
                    if (owner.pendingRefresh)
                        owner.pendingRefresh = false;

                    ThreadManager.postMain(ControlPadFragment.TAG, "updating ControlPad", new ControlPadUpdateTask(this));
                }
                break;
            case 23:
                // custom remote selected
                if (owner.currentActivity != null && !owner.currentActivity.getDescription().equals(owner.listenerActivityId))
                    owner.currentActivity.removeListener(owner.deviceErrorListener);
                // DeviceSelectTask reads and removes this flag on the next device tab click.
                owner.arguments.putBoolean("custom_remote", true);
                owner.arguments.putBoolean("refresh", true);
                owner.prefs.edit().putBoolean("custom_remote_widget_shown", true).apply();

                if (owner.pendingRefresh)
                    owner.pendingRefresh = false;

                ThreadManager.postMain(ControlPadFragment.TAG, "updating ControlPad", new ControlPadRefreshTask(this));
                break;
        }

    }


}

/*
 * Rebuilds the control notification on a non-UI thread. It makes sure the shared button handler
 * and receiver exist, tears down any previous NotificationWidget, and installs a new one in
 * WidgetUpdater.remoteManager, where later calls such as refreshWidgets, resetWidgets and the cast
 * buttons find it. Without a current activity or configured devices it shows the setup
 * notification; otherwise the helper's screen layout type chooses the notification style.
 */
package tv.peel.widget;

import com.allefen.control.ControlManager;
import tv.peel.widget.actions.RemoteWidgetIntents;

final class UpdateNotificationTask implements Runnable {
    @Override
    public void run() {

        AirConditionerHelper helper = AirConditionerHelper.getInstance();

        if (WidgetUpdater.buttonListener == null || WidgetUpdater.buttonReceiver == null) {
            WidgetUpdater.buttonListener = new ButtonHandler();
            WidgetUpdater.buttonReceiver = new RemoteWidgetIntents("com.allefen.widget.BUTTON_PRESSED",
                    NotiRemoteBroadcastReceiver.class, WidgetUpdater.buttonListener);
        }

        // The previous manager is released and its receiver unregistered before the static field
        // is overwritten.
        if (WidgetUpdater.remoteManager != null) {
            WidgetUpdater.remoteManager.release();
            WidgetUpdater.remoteManager.unregisterReceiver();
            WidgetUpdater.remoteManager.release();
        }

        WidgetUpdater.remoteManager = new NotificationWidget();

        ControlNotification noti = new ControlNotification(
                WidgetUpdater.buttonReceiver, WidgetUpdater.remoteManager);

        if (helper.getCurrentActivity() == null || !ControlManager.hasCurrentDevices()) {
            noti.showSetupNotification();

        } else {
            // Any layout type without a case here shows no notification.
            switch (helper.getScreenLayoutType()) {
                case TV:
                    noti.showTuneInNotification();
                    break;
                case AIR_CONDITIONER:
                    noti.showSimpleNotification();
                    break;
                case COMMON:
                    noti.showControlNotification();
                    break;
                case HDMI_SWITCH:
                    noti.showPlaceholderNotification();
                    break;
                case CUSTOM_REMOTE:
                    noti.showCustomNotification();
                    break;
            }
        }
    }
}

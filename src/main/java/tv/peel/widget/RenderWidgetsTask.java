/*
 * Renders one homescreen or lockscreen app widget on a non-UI thread. It first creates the shared
 * ButtonHandler and RemoteWidgetIntents pair if either is missing, so rendered buttons route
 * presses to ButtonHandler through NotiRemoteBroadcastReceiver. With configured devices it draws
 * the full controls for the given widget id; otherwise it draws the setup variant. An ALWAYSON
 * screen matches neither branch and renders nothing.
 */
package tv.peel.widget;

import com.allefen.control.ControlManager;
import com.allefen.util.Logger2;
import tv.peel.widget.alwayson.HomescreenWidget;
import tv.peel.widget.alwayson.LockscreenWidget;
import tv.peel.widget.actions.RemoteWidgetIntents;

final class RenderWidgetsTask implements Runnable {
    final WidgetScreen screen;
    final int widgetId;

    RenderWidgetsTask(WidgetScreen screen, int widgetId) {
        this.screen = screen;
        this.widgetId = widgetId;
    }

    @Override
    public void run() {
        // Both are rebuilt together whenever either is null, which keeps the receiver wrapping the
        // current listener.
        if (WidgetUpdater.buttonListener == null || WidgetUpdater.buttonReceiver == null) {
            WidgetUpdater.buttonListener = new ButtonHandler();
            WidgetUpdater.buttonReceiver = new RemoteWidgetIntents("com.allefen.widget.BUTTON_PRESSED",
                    NotiRemoteBroadcastReceiver.class, WidgetUpdater.buttonListener);
        }

        if (ControlManager.hasCurrentDevices()) {
            if (screen == WidgetScreen.HOMESCREEN) {
                HomescreenWidget.renderHomescreen(widgetId, WidgetUpdater.buttonReceiver);
            } else if (screen == WidgetScreen.LOCKSCREEN) {
                LockscreenWidget.updateWidget(widgetId, WidgetUpdater.buttonReceiver);
            }
        } else {
            Logger2.debug(WidgetUpdater.tag, "Controller is not setup yet");
            if (screen == WidgetScreen.HOMESCREEN) {
                HomescreenWidget.renderSetupWidget(WidgetUpdater.buttonReceiver);
            } else if (screen == WidgetScreen.LOCKSCREEN) {
                LockscreenWidget.refreshWidget(WidgetUpdater.buttonReceiver);
            }
        }

    }
}

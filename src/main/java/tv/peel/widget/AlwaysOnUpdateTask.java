/*
 * Runs on the main thread after WidgetUpdater.updateAlwaysOn has replaced the renderer and
 * captured the keyguard state. It picks one of four outcomes from that shared state: the setup
 * screen, a render through the new ShowTileRenderer, a fresh view, or destroying the widget.
 */
package tv.peel.widget;

import android.content.Context;

import com.allefen.settings.Settings2;
import com.allefen.control.ControlManager;
import com.allefen.config.AppConstants;
import com.allefen.settings.ui.WidgetSettings;
import com.allefen.util.Logger2;
import tv.peel.widget.alwayson.AlwaysOnWidget;

import java.util.List;

final class AlwaysOnUpdateTask implements Runnable {

    final List rooms;
    final Context context;

    AlwaysOnUpdateTask(List rooms, Context context) {
        this.rooms = rooms;
        this.context = context;
    }

    @Override
    public void run() {
        Logger2.info(WidgetUpdater.tag, "saved params states.." + AlwaysOnWidget.lockscreenMode + "..." + WidgetUpdater.keyguardLocked);
        // The setup screen needs all of these: no rooms, an existing notification view and params,
        // no configured devices, and a lockscreen mode equal to the keyguard state captured in
        // updateAlwaysOn.
        if ((rooms == null || rooms.isEmpty()) && (AlwaysOnWidget.notificationView != null && AlwaysOnWidget.notificationParams != null) && !ControlManager.hasCurrentDevices()
                && AlwaysOnWidget.lockscreenMode == WidgetUpdater.keyguardLocked) {
            Logger2.info(WidgetUpdater.tag, "For screen render setup..");
            AlwaysOnWidget.showSetup(context, WidgetUpdater.buttonReceiver);
        } else if (Settings2.getOrDefault(AppConstants.ALWAYS_ON_VISIBLE, false) && AlwaysOnWidget.lockscreenMode == WidgetUpdater.keyguardLocked
                && !WidgetUpdater.renderPending) {
            WidgetUpdater.renderPending = false;
            Logger2.info(WidgetUpdater.tag, "For screen render view..");
            // This branch passes the ShowTileRenderer created in updateAlwaysOn; the branch below
            // instead removes the existing views and calls show without a renderer.
            AlwaysOnWidget.show(context, WidgetUpdater.buttonReceiver, WidgetUpdater.alwaysOnManager);
        } else if (WidgetSettings.isWidgetEnabled()) {
            Logger2.info(WidgetUpdater.tag, "For screen create view..");
            AlwaysOnWidget.removeViews();
            AlwaysOnWidget.show(context, WidgetUpdater.buttonReceiver);
        } else {
            // Reached when the widget is disabled and neither branch above applies.
            AlwaysOnWidget.destroy();
        }
    }
}

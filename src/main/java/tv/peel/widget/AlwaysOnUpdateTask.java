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
        Logger2.info(WidgetUpdater.tag, "saved params states.." + AlwaysOnWidget.savedLocked + "..." + WidgetUpdater.keyguardLocked);
        // The setup view is re-rendered only if a saved view and params exist, there are no rooms
        // or devices, and the lock state has not changed since the save.
        if ((rooms == null || rooms.isEmpty()) && (AlwaysOnWidget.savedView != null && AlwaysOnWidget.savedParams != null) && !ControlManager.hasCurrentDevices()
                && AlwaysOnWidget.savedLocked == WidgetUpdater.keyguardLocked) {
            Logger2.info(WidgetUpdater.tag, "For screen render setup..");
            AlwaysOnWidget.renderSetup(context, WidgetUpdater.buttonReceiver);
        } else if (Settings2.getOrDefault(AppConstants.ALWAYS_ON_VISIBLE, false) && AlwaysOnWidget.savedLocked == WidgetUpdater.keyguardLocked
                && !WidgetUpdater.renderPending) {
            WidgetUpdater.renderPending = false;
            Logger2.info(WidgetUpdater.tag, "For screen render view..");
            AlwaysOnWidget.renderView(context, WidgetUpdater.buttonReceiver, WidgetUpdater.alwaysOnManager);
        } else if (WidgetSettings.isWidgetEnabled()) {
            Logger2.info(WidgetUpdater.tag, "For screen create view..");
            AlwaysOnWidget.clearSavedState();
            AlwaysOnWidget.createView(context, WidgetUpdater.buttonReceiver);
        } else {
            AlwaysOnWidget.hide();
        }
    }
}

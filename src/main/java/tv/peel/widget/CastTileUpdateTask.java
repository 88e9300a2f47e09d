/*
 * Rebuilds the cast row of the notification widget from the current cast state. There are three
 * cases. If a media session exists, it uses the placeholder5 layout and fills in the video tile,
 * title and buttons. If only a cast session is connected, it uses placeholder6 with the device
 * title and a launch intent. Otherwise it uses placeholder6 with the tap-to-connect view made
 * visible. Each branch replaces renderer.remoteViews, stores castState as renderer.tileUpdater and
 * attaches the new row to views when views is given. The refresh is rescheduled after every
 * branch.
 */
package tv.peel.widget;

import android.view.View;
import android.widget.RemoteViews;

import com.allefen.util.CastHelper;
import com.allefen.util.Logger2;
import com.allefen.ui.LayoutResources;
import com.allefen.ui.ViewIds;

import tv.peel.widget.actions.RemoteWidgetIntents;

class CastTileUpdateTask implements Runnable {

    final NotificationWidget renderer;
    /**
     * Handed to the renderer as its tileUpdater in whichever branch runs.
     */
    final RemoteWidgetIntents castState;
    /**
     * Parent views that receive the rebuilt row in the command holder; may be null.
     */
    final RemoteViews views;

    CastTileUpdateTask(final NotificationWidget renderer, final RemoteWidgetIntents castState, final RemoteViews views) {
        this.renderer = renderer;
        this.castState = castState;
        this.views = views;
    }

    @Override
    public void run() {

        // Media session is checked first, so a connected session that is also playing media gets
        // the full video controls, not the "Connected to" row.
        if (CastHelper.hasMediaSession(renderer.context)) {

            Logger2.debug(NotificationWidget.TAG, "### renderCastTile, updating cast controls");

            renderer.remoteViews = new RemoteViews(renderer.context.getPackageName(), LayoutResources.noti_row_placeholder5);
            renderer.tileUpdater = castState;

            renderer.setCastVideoTile();
            renderer.setCastVideoTitle();
            renderer.updateCastButtons();

            // With null views the row is still built and kept on the renderer but is not nested
            // into any parent.
            if (views != null)
                views.addView(ViewIds.noti_command_holder, renderer.remoteViews);

        }
        else if (CastHelper.isCastSessionConnected(renderer.context)) {

            Logger2.debug(NotificationWidget.TAG, "### updating cast to 'Connected to '");

            renderer.remoteViews = new RemoteViews(renderer.context.getPackageName(), LayoutResources.noti_row_placeholder6);
            renderer.tileUpdater = castState;
            renderer.setCastDeviceTitle();

            renderer.setupLaunchIntent();

            if (views != null)
                views.addView(ViewIds.noti_command_holder, renderer.remoteViews);
        }
        else {

            Logger2.debug(NotificationWidget.TAG, "### updating cast to 'Tap to connect'");

            renderer.remoteViews = new RemoteViews(renderer.context.getPackageName(), LayoutResources.noti_row_placeholder6);
            renderer.tileUpdater = castState;
            renderer.remoteViews.setViewVisibility(ViewIds.tap_to_connect, View.VISIBLE);

            renderer.setupLaunchIntent();

            if (views != null)
                views.addView(ViewIds.noti_command_holder, renderer.remoteViews);
        }
        // Runs after every branch, so the refresh cycle continues whatever the cast state is.
        renderer.rescheduleRefresh();
    }
}

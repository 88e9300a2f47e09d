/*
 * Fills the cast device title on the notification tile with the connected device's name, makes it
 * visible and switches the cast icon to its "on" drawable.
 */
package tv.peel.widget;

import android.text.Html;
import android.view.View;

import com.allefen.ui.DrawableIds;
import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.CastHelper;
import com.allefen.util.Logger2;

class CastDeviceTitleTask implements Runnable {

    final NotificationWidget widget;

    CastDeviceTitleTask(NotificationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        String deviceName = CastHelper.getCastDeviceName(widget.context);
        Logger2.debug(NotificationWidget.TAG, "### cast connected to device: " + deviceName);
        // The text is the connected_to string, a newline, then the device name.
        // Html.fromHtml(...).toString() drops the markup, so the view receives plain text only.
        widget.remoteViews.setTextViewText(ViewIds.cast_device_title, widget.context.getResources().getString(StringIds.connected_to) + "\n" + Html.fromHtml("<b>" + deviceName + "<b>").toString());
        widget.remoteViews.setViewVisibility(ViewIds.cast_device_title, View.VISIBLE);
        widget.remoteViews.setImageViewResource(ViewIds.cast_connected_noti_image, DrawableIds.ic_cast_on_light);
    }
}

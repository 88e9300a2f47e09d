/*
 * Copies the current cast item's title into the current_cast_video_title text view and logs it.
 */
package tv.peel.widget;

import com.allefen.ui.ViewIds;
import com.allefen.util.CastHelper;
import com.allefen.util.Logger2;

class CastVideoTitleTask implements Runnable {

    final NotificationWidget widget;

    CastVideoTitleTask(NotificationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        String videoTitle = CastHelper.getCurrentItemTitle(widget.context);
        Logger2.debug(NotificationWidget.TAG, "### cast video title is set to " + videoTitle);
        widget.remoteViews.setTextViewText(ViewIds.current_cast_video_title, videoTitle);
    }
}

package tv.peel.widget.actions;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.allefen.util.Logger2;
import tv.peel.widget.alwayson.AlwaysOnWidget;

class TuneInClickListener implements View.OnClickListener {
    final RemoteWidgetIntents widget;
    final int action;
    final int contextId;
    final String from;
    final String tuneInId;

    TuneInClickListener(RemoteWidgetIntents widget, int action, int contextId,
                                String from, String tuneInId) {
        this.widget = widget;
        this.action = action;
        this.contextId = contextId;
        this.from = from;
        this.tuneInId = tuneInId;
    }

    @Override
    public void onClick(final View v) {
        AlwaysOnWidget.hideNotification();
        Intent intent = widget.getAppIntent(action, -1, contextId, from);
        intent.setData(Uri.parse("peel://tunein/"+tuneInId));
        // Request code 300 is also used by the app-launch listeners, with the same
        // FLAG_UPDATE_CURRENT behaviour.
        PendingIntent pendingIntent = PendingIntent.getActivity(widget.context, 300,intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            Logger2.error(RemoteWidgetIntents.TAG, "cancel exception : " + e.getMessage());
        }
    }
}

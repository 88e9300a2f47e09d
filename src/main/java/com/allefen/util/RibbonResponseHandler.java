/*
 * Receives the fetched ribbon for a RibbonNotificationTask. A successful, non-empty ribbon has its
 * title, subtitle and the deep-link URL of its first program written into the task's extras. A tap
 * intent is then built and everything goes to NotificationUtil.handleStreamingNotification. Any
 * other outcome calls dismissReminderNotification with an error key and the task's source.
 */
package com.allefen.util;

import android.content.Intent;

import com.allefen.epg.model.client.NotificationRibbon;
import com.allefen.util.model.DeepLinkNotification;

/**
 * AsyncCallback subclass to handle ribbon callbacks.
 *
 */
class RibbonResponseHandler extends AsyncCallback<NotificationRibbon> {

    final RibbonNotificationTask task;

    RibbonResponseHandler(RibbonNotificationTask task) {
        this.task = task;
    }

    @Override
    public void complete(boolean ok, NotificationRibbon ribbon, String error) {
        // Requires ok, a ribbon and at least one program. A failed call, a null ribbon and an
        // empty or null program list all take the else branch.
        if (ok && ribbon != null && ribbon.getPrograms() != null && ribbon.getPrograms().size() > 0) {
            String body = ribbon.getTitle();

            task.extras.putString("title", body);
            task.extras.putString("message", ribbon.getSubTitle());
            // The URL is built twice from program index 0: once for the deep link and once to
            // store in extras under "url".
            DeepLinkNotification dnl = new DeepLinkNotification(task.extras.getString("action"), NotificationUtil.buildProgramUrl(ribbon, 0, task.key).toString(), task.extras, "content_wall", null, null);

            task.extras.putString("url", NotificationUtil.buildProgramUrl(ribbon, 0, task.key).toString());

            final Intent callbackIntent = NotificationUtil.createTargetIntent(task.context, 7356, task.channel, task.extras, dnl);

            NotificationUtil.handleStreamingNotification(task.context, task.extras, dnl, callbackIntent, task.notificationManager, ribbon, task.notificationId, task.source);

        } else {
            NotificationUtil.dismissReminderNotification("notificationPersonalizedRibbonError", task.source);
        }
    }
}

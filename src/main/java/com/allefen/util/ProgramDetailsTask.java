/*
 * Looks up the details of one program and, only when details come back, queues the held
 * notification through NotificationUtil.queueNotificationForWindow. It passes along whether the
 * program lists any teams. The lookup returns its result directly, so run blocks on the thread
 * that runs it until the lookup ends.
 */
package com.allefen.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.ui.model.ProgramDetailFeed;

/**
* Runnable for retrieving the program details and checking them for teams.
*
*/
final class ProgramDetailsTask implements Runnable {
    final Bundle extras;
    final NotificationManager notificationManager;
    final String channel;
    final String programId;
    final String label;
    final Notification notification;

    ProgramDetailsTask(String programId, Bundle extras, NotificationManager notificationManager, String channel, String label, Notification notification) {
        this.programId = programId;
        this.extras = extras;
        this.notificationManager = notificationManager;
        this.channel = channel;
        this.label = label;
        this.notification = notification;
    }

    @Override
    public void run() {
        // retrieve program details and build the notification
        ProgramDetailFeed pdf = new ProgramDetailFeed();
        // This is a fresh feed object for each run; nothing is shared between runs of this task.
        ProgramDetails details = pdf.getProgramDetails(programId);
        // A null result means nothing is queued, so the held notification is never shown by this
        // path.
        if (details != null) {
            NotificationUtil.queueNotificationForWindow(extras, notificationManager, channel, programId, label, notification, hasTeams(details));
        }
    }

    /**
     * Returns true only for a non-empty team list. A null list and an empty list both give false.
     */
    private boolean hasTeams(ProgramDetails details) {
        return details != null && details.getTeams() != null && details.getTeams().size() > 0;
    }

}

package com.allefen.util;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;

import com.allefen.epg.model.client.ProgramDetails;

import java.util.List;

/**
 * Gets the programs of a content-wall push and has them shown as one notification.
 */
final class ContentWallCallback extends AsyncCallback<List<ProgramDetails>> {
    final Bundle bundle;
    final Context context;
    final String tagName;
    final NotificationManager manager;
    final int notificationId;
    final String tag;

    ContentWallCallback(Bundle bundle, Context context, String tagName, NotificationManager manager, int notificationId, String tag) {
        this.bundle = bundle;
        this.context = context;
        this.tagName = tagName;
        this.manager = manager;
        this.notificationId = notificationId;
        this.tag = tag;
    }

    @Override
    public void complete(boolean isSuccess, List<ProgramDetails> programs, String message) {
        ThreadManager.postNonUi(NotificationUtil.TAG, "content wall notification", new ContentWallNotificationTask(this,
                isSuccess && NotificationManagerCompat.from(context).areNotificationsEnabled(), programs));
    }
}

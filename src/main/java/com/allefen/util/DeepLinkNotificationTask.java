package com.allefen.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allefen.epg.model.Ribbon;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.model.DeepLinkNotification;

/**
 * Shows a streaming push with the picture of the first program of its ribbon.
 */
final class DeepLinkNotificationTask implements Runnable {
    final Ribbon ribbon;
    final Bundle data;
    final Context context;
    final DeepLinkNotification deepLinkNotification;
    final Intent intent;
    final int notificationId;
    final NotificationManager manager;
    final String pushService;

    DeepLinkNotificationTask(Ribbon ribbon, Bundle data, Context context, DeepLinkNotification deepLinkNotification, Intent intent,
                             int notificationId, NotificationManager manager, String pushService) {
        this.ribbon = ribbon;
        this.data = data;
        this.context = context;
        this.deepLinkNotification = deepLinkNotification;
        this.intent = intent;
        this.notificationId = notificationId;
        this.manager = manager;
        this.pushService = pushService;
    }

    @Override
    public void run() {
        String imageUrl = data.getString("image", null);
        if (ribbon != null && ribbon.getPrograms() != null && !ribbon.getPrograms().isEmpty()) {
            ProgramDetails program = ribbon.getPrograms().get(0);
            imageUrl = program.getMatchingImageUrl(16, 9, 540, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl());
        }
        NotificationUtil.showNotificationWithImage(context, data, deepLinkNotification, intent, manager, imageUrl,
                notificationId, "streaming", pushService);
    }
}

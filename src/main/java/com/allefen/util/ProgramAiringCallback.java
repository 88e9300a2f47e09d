package com.allefen.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import com.allefen.content.cloud.AiringCategory;
import com.allefen.content.model.ProgramAiring;

import java.util.List;
import java.util.Map;

/**
 * Shows a show's notification only when the show airs within the window that was looked up.
 */
final class ProgramAiringCallback extends AsyncCallback<Map<AiringCategory, List<ProgramAiring>>> {
    final String showId;
    final String episodeId;
    final Bundle data;
    final NotificationManager manager;
    final String type;
    final Notification notification;

    ProgramAiringCallback(String showId, String episodeId, Bundle data, NotificationManager manager, String type, Notification notification) {
        this.showId = showId;
        this.episodeId = episodeId;
        this.data = data;
        this.manager = manager;
        this.type = type;
        this.notification = notification;
    }

    @Override
    public void complete(boolean isSuccess, Map<AiringCategory, List<ProgramAiring>> airings, String message) {
        boolean airs = false;
        if (isSuccess && airings != null) {
            for (List<ProgramAiring> list : airings.values()) {
                airs |= list != null && !list.isEmpty();
            }
        }
        if (airs) {
            manager.notify(7334, notification);
        } else {
            Logger2.debug(NotificationUtil.TAG, "show " + showId + " does not air in the window, " + type + " not shown");
        }
    }
}

package com.allefen.util;

import android.content.Intent;
import android.text.TextUtils;

import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.util.model.DeepLinkNotification;

import java.util.List;

/**
 * Runnable to set up the content wall notification payload and create the notification.
 *
 */
class ContentWallNotificationTask implements Runnable {

    /**
     * Holds the context, bundle, manager, tag and notification id the notification is built from.
     * The bundle is changed in place by run().
     */
    final ContentWallCallback data;
    final boolean notifyEnabled;
    final List programs;

    ContentWallNotificationTask(ContentWallCallback data, boolean notifyEnabled, List programs) {
        this.data = data;
        this.notifyEnabled = notifyEnabled;
        this.programs = programs;
    }

    @Override
    public void run() {
        // Nothing is shown when notifications are off or the program list is null or empty.
        if (notifyEnabled && programs != null && programs.size() > 0) {
            StringBuilder url = new StringBuilder(data.bundle.getString("url", "peel://home/"));

            DeepLinkNotification dnl = new DeepLinkNotification(data.bundle.getString("action"), url.toString(), data.bundle, "content_wall", null, null);

            // combine the program titles
            StringBuilder message = new StringBuilder();
            // keep the image url from before the first program's image replaces it in the bundle
            String imageURL = data.bundle.getString("image", null);

            // no more than 3 programs
            for (int i=0; (i<3 && i<programs.size()); i++) {
                ProgramDetails pd = (ProgramDetails) programs.get(i);
                if (i == 0) {
                    // use the first program's image
                    data.bundle.putString("image", pd.getMatchingImageUrl(3, 4, 270, Settings2.get(AppSettings.SERVER_ENV).getImageBaseUrl()));
                }
                // The full title is preferred; the plain title is the fallback when the full title
                // is null or empty.
                String append = TextUtils.isEmpty(pd.getFullTitle()) ? pd.getTitle() : pd.getFullTitle();
                message.append(append).append(", ");
            }

            // drop the trailing separator
            message.delete(message.lastIndexOf(","), message.length());

            data.bundle.putString("message", message.toString());

            final Intent callbackIntent = NotificationUtil.createTargetIntent(data.context, 7356, data.tagName, data.bundle, dnl);

            // Passes the image URL saved before the loop, not the first program's image now stored
            // in the bundle.
            NotificationUtil.showNotificationWithImage(data.context, data.bundle, dnl, callbackIntent, data.manager, imageURL, data.notificationId, "content_wall", data.tag);
        }
    }

}

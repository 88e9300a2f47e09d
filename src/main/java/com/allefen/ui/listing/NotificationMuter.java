/*
 * Lets the user mute a notification type for one day, seven days or thirty days, and tracks the
 * mute in preferences. The mute is stored as an absolute end time in milliseconds under the type's
 * own key, and 0 means not muted. showMuteDialog builds a dialog whose listeners share the static
 * selectedDuration and finally call muteNotification. unmuteNotification clears the key, and both
 * mute and unmute send an analytics event.
 */
package com.allefen.ui.listing;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.settings.AppSettings;
import com.allefen.settings.Settings2;
import com.allefen.ui.ResourceIds;
import com.allefen.ui.StringIds;
import com.allefen.util.SystemInfo;
import com.allefen.util.Logger2;
import com.allefen.util.PrefsUtils;

import java.util.GregorianCalendar;

public class NotificationMuter {


    private static final String TAG = NotificationMuter.class.getName();
    /**
     * Index of the tapped duration row, or -1 when none. It is written by DurationChoiceListener
     * and read by MuteButtonClickListener, and as a single static it tracks one dialog's choice at
     * a time.
     */
    static int selectedDuration = -1;


    /**
     * shows the dialog for choosing how long a notification stays muted
     *
     * @param context          activity context
     * @param notificationName name of notification used as title in dialog
     * @param notificationType - what notification to mute. either "all_notification" or
     *                         notification id like "reminder_notification"
     * @param uiRenderer       ui to be marked notification muted or unmuted
     */
    public static void showMuteDialog(final Context context, String notificationName
            , final String notificationType, final CheckBox uiRenderer) {
        // Reset so that a choice left from an earlier dialog cannot be applied to this one.
        selectedDuration = -1;
        String[] durations = context.getResources().getStringArray(ResourceIds.mute_notification_durations);


        String title = context.getResources().getString(StringIds.mute_notification_dialog_title);
        // The title resource is a format string, and the notification's display name fills its
        // placeholder.
        title = String.format(title, notificationName);

        DialogInterface.OnClickListener noOpClickListener = new NoOpClickListener();
        DialogInterface.OnClickListener choiceListener = new DurationChoiceListener();

        DialogInterface.OnClickListener confirmClickListener = new MuteConfirmClickListener(uiRenderer, notificationType);


        // Nothing is preselected (-1), matching the reset above, so the mute button refuses to act
        // until a row is tapped.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(durations, -1, choiceListener)
                // no-op listener; the click is handled by the listener set in the show listener
                .setPositiveButton(context.getResources().getString(StringIds.dialog_mute_btn), noOpClickListener)
                .setNegativeButton(context.getResources().getString(StringIds.dialog_cancel_btn), confirmClickListener)
                .create();

        // Back press cannot close the dialog either.
        dialog.setCancelable(false);
        // A touch outside does not dismiss the dialog, so only the buttons close it and the
        // checkbox is always handled by their listeners.
        dialog.setCanceledOnTouchOutside(false);


        dialog.setOnShowListener(new MuteDialogShowListener(dialog, uiRenderer,
                notificationType,
                context));


        dialog.show();


    }


    /**
     * Unmutes a muted notification type when byApp is set or the mute period has expired.
     */
    public static void unmuteNotification(Context context, String notificationType, boolean byApp) {
        // byApp clears a mute at once; otherwise the mute is cleared only after its end time has
        // passed. A type that is not muted is left alone.
        if (NotificationMuter.isMuted(context, notificationType)) {
            if (byApp || isMuteExpired(context, notificationType)) {
                Logger2.debug(TAG, "#### un muting notification " + notificationType);
                // Writing 0 is what isMuted and isMuteExpired read as not muted.
                PrefsUtils.setLong(context, notificationType, 0);
                // State true marks an unmute; the context id is 105 when the app unmuted it and
                // 141 when the period ran out.
                new AnalyticsEvent()
                        .setEventId(695)
                        .setContextId(byApp ? 105 : 141)
                        .setUserId(ContentRoomManager.getUser() != null ? ContentRoomManager.getUser().getId() : "0")
                        .setAppVersion(SystemInfo.getVersionName())
                        .setState(true)
                        .setType(notificationType)
                        .send();
            }
        }
    }

    /**
     * Stores the end of the mute as now plus the chosen duration and sends a mute event;
     * fromListing selects which event fields are sent.
     */
    public static void muteNotification(Context context, String notificationType
            , int selectedDuration, boolean fromListing) {
        AnalyticsEvent event = new AnalyticsEvent();
        GregorianCalendar calendar = new GregorianCalendar();
        // Index 0 adds one day, 1 adds seven days and 2 adds thirty days. Any other index adds
        // nothing, so the stored end is the current moment and no option is set. Example: index 1
        // at noon on a Monday stores the following Monday at noon.
        if (selectedDuration == 0) {
            calendar.add(GregorianCalendar.DATE, 1);
            event.setOption("1 D");
        } else if (selectedDuration == 1) {
            calendar.add(GregorianCalendar.DATE, 7);
            event.setOption("1 W");
        } else if (selectedDuration == 2) {
            calendar.add(GregorianCalendar.DATE, 30);
            event.setOption("1 M");
        }
        Logger2.debug(TAG, "#### Mute selection " + notificationType + " next time to enable notification " + calendar.getTime());

        // The type name is itself the preference key, so each type keeps one independent end time.
        PrefsUtils.setLong(context, notificationType, calendar.getTimeInMillis());

        // The listing variant uses context id 127 and adds the destination tab read from
        // preferences; the other path uses 105 and sends no tab.
        if (fromListing) {
            int contextId = 127;
            event.setEventId(695)
                    .setContextId(contextId)
                    .setUserId(ContentRoomManager.getUser() != null ? ContentRoomManager.getUser().getId() : "0")
                    .setAppVersion(SystemInfo.getVersionName())
                    .setState(false)
                    .setType(notificationType)

                    // -- destination tab stored in preferences
                    .setTabId(PrefsUtils.getString(Settings2.get(AppSettings.APP_CONTEXT), "tab_dest"))
                    .send();
        } else {
            event.setEventId(695)
                    .setContextId(105)
                    .setUserId(ContentRoomManager.getUser() != null ? ContentRoomManager.getUser().getId() : "0")
                    .setAppVersion(SystemInfo.getVersionName())
                    .setState(false)
                    .setType(notificationType)
                    .send();
        }
    }

    /**
     * True when there is no mute (0) or its end time lies before now; an end time equal to now is
     * not yet expired.
     */
    public static boolean isMuteExpired(Context context, String notificationType) {
        long muteUntil = PrefsUtils.getLong(context, notificationType);
        return muteUntil == 0 || muteUntil < System.currentTimeMillis();
    }

    /**
     * Any positive value counts as muted, even one already past, so callers pair this with
     * isMuteExpired, as unmuteNotification does.
     */
    public static boolean isMuted(Context context, String notificationType) {
        long muteUntil = PrefsUtils.getLong(context, notificationType);
        return muteUntil > 0;
    }


    /**
     * Maps a known type, compared case-insensitively, to its localized title; an unknown type
     * gives an empty string.
     */
    public static String getNotificationTitle(final Context context, String notificationType) {
        String title = "";
        if (notificationType.equalsIgnoreCase("reminder_notification")) {
            title = context.getResources().getString(StringIds.notifications_reminder_title);
        } else if (notificationType.equalsIgnoreCase("recommendations_notification")) {
            title = context.getResources().getString(StringIds.notification_recommendations_title);
        } else if (notificationType.equalsIgnoreCase("first_look_notification")) {
            title = context.getResources().getString(StringIds.notification_first_look_title);
        } else if (notificationType.equalsIgnoreCase("user_polls_notification")) {
            title = context.getResources().getString(StringIds.notification_user_polls_title);
        }

        return title;
    }

    /**
     * Muting is allowed unless 'muteIgnore' holds 'false' in any letter case. Example: no key
     * gives true, 'FALSE' gives false, 'true' gives true.
     */
    public static boolean isMuteAllowed(Bundle notification) {
        return !notification.containsKey("muteIgnore") || !notification.getString("muteIgnore").equalsIgnoreCase("false");
    }


}

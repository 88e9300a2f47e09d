package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.choose;
import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.press;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;

import com.allefen.ui.ViewIds;
import com.allefen.ui.listing.NotificationMuter;

import org.junit.Test;

import tv.peel.app.AppTestBase;

/** Notifications: each kind has its labelled row; reminders muted there for a week stay muted. */
public class NotificationsSettingsTest extends AppTestBase {

    @Test
    public void remindersMutedFromTheirRow() throws Exception {
        Activity settings = open();
        tap(settings, "Notifications");
        assertTrue(texts(settings).containsAll(java.util.Arrays.asList("Reminders", "Recommendations", "Mute all notifications")));
        assertTrue(NotificationMuter.isMuteExpired(settings, "reminder_notification"));

        tap(settings, "Reminders");
        Dialog mute = dialog();
        choose(mute, 1);
        press(mute, 0);

        assertFalse(((CheckBox) settings.findViewById(ViewIds.reminderMuteCheck)).isChecked());
        assertFalse(NotificationMuter.isMuteExpired(settings, "reminder_notification"));
    }
}

package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.menu;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.allefen.ui.ViewIds;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Send feedback: the filled form, sent from the action bar, reaches the support desk. */
public class FeedbackTest extends AppTestBase {

    @Test
    public void feedbackReachesTheSupportDesk() throws Exception {
        Activity settings = open();
        tap(settings, "Send feedback");
        ((EditText) settings.findViewById(ViewIds.msg_email)).setText("viewer@example.com");
        ((Spinner) settings.findViewById(ViewIds.spinner_issue_type)).setSelection(3);
        ((EditText) settings.findViewById(ViewIds.msg_subject)).setText("Guide");
        ((EditText) settings.findViewById(ViewIds.msg_desc)).setText("Sports One shows the news");
        menu(settings, ViewIds.menu_send);

        assertTrue(texts(settings).contains("Your report was sent."));
        List<Map<String, String>> tickets = AppFixture.cloud().store.tickets();
        assertEquals(1, tickets.size());
        assertEquals("viewer@example.com", tickets.get(0).get("email"));
        assertEquals("Guide\nSports One shows the news\nIssue Type: Wrong channels\nModel Number: N/A", tickets.get(0).get("desc"));
        assertTrue(tickets.get(0).get("tags").contains("wrong_channels"));
    }
}

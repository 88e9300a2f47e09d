package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.menu;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.shadows.ShadowDisplay;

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
        // the keyboard up (the window's visible frame ends halfway down): the page ends at its top; then gone: the page ends at the screen's bottom
        View page = ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        int screen = page.getRootView().getHeight();
        assertEquals(screen / 2, bottomWithVisibleFrameTo(page, screen / 2));
        assertEquals(screen, bottomWithVisibleFrameTo(page, screen));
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

    /** Robolectric's visible frame is the display's: shortening the display shortens it, the window staying whole. */
    private static int bottomWithVisibleFrameTo(View page, int bottom) {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(bottom);
        page.requestLayout();
        AppFixture.settle();
        int[] at = new int[2];
        page.getLocationOnScreen(at);
        return at[1] + page.getHeight();
    }
}

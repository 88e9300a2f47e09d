package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.events;
import static com.allefen.settings.ui.SettingsScreens.menu;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.tapInRow;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.allefen.ui.ViewIds;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Channel lineup: a missing channel reported from the lineup screen reaches the cloud with the room's lineup. */
public class LineupIssueReportTest extends AppTestBase {

    @Test
    public void missingChannelIsReported() throws Exception {
        Activity settings = open();
        tap(settings, "Living room");
        tapInRow(settings, "Channel lineup", ViewIds.edit_btn);
        tap(settings, "Report a lineup issue");
        ((Spinner) settings.findViewById(ViewIds.lineup_issue_spinner)).setSelection(1);
        AppFixture.settle();
        ((EditText) settings.findViewById(ViewIds.missing_lineup_ch_name)).setText("Cooking One");
        ((EditText) settings.findViewById(ViewIds.missing_lineup_ch_number)).setText("77");
        menu(settings, ViewIds.menu_send);

        List<JSONObject> reports = new ArrayList<>();
        for (JSONObject event : events()) {
            if (event.has("reporttype")) {
                reports.add(event);
            }
        }
        assertEquals(1, reports.size());
        assertEquals("Missing Channel In Lineup", reports.get(0).getString("reporttype"));
        assertEquals(AppFixture.LINEUP, reports.get(0).getString("providerid"));
        assertEquals("77", reports.get(0).getString("channelnumber"));
    }
}

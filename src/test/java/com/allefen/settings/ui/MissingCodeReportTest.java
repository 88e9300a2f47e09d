package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.events;
import static com.allefen.settings.ui.SettingsScreens.follow;
import static com.allefen.settings.ui.SettingsScreens.menu;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.press;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.tapInRow;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.allefen.ui.ViewIds;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import tv.peel.app.AppTestBase;

/**
 * Missing codes: a device added from the room overview whose brand has no codes is reported, with
 * its model number, from the feedback form the warning opens; the report reaches the cloud.
 */
public class MissingCodeReportTest extends AppTestBase {

    @Test
    public void missingCodeReportReachesTheCloud() throws Exception {
        Activity settings = open();
        tap(settings, "Living room");
        tapInRow(settings, "Add a device", ViewIds.add_btn);
        Activity setup = follow(settings);
        tap(setup, "DVD player");
        tap(setup, "Denon");
        tap(setup, "Next");
        // "No codes found": Report
        press(dialog(), 0);
        assertTrue(texts(setup).contains("Denon DVD player model number"));
        ((EditText) setup.findViewById(ViewIds.model_num)).setText("DVD-1600");
        menu(setup, ViewIds.menu_send);

        List<JSONObject> reports = events(652);
        assertEquals(1, reports.size());
        assertEquals("Denon", reports.get(0).getString("brand"));
        assertEquals("DVD-1600", reports.get(0).getString("model"));
    }
}

package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.back;
import static com.allefen.settings.ui.SettingsScreens.events;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.GridView;

import com.allefen.content.ContentRoomManager;
import com.allefen.ui.ViewIds;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Profile: an age picked in the female grid is saved to the user and reported. */
public class ProfileSettingsTest extends AppTestBase {

    @Test
    public void ageAndGenderAreSaved() throws Exception {
        Activity settings = open();
        tap(settings, "Basic info");
        GridView female = (GridView) settings.findViewById(ViewIds.gender_age_selection_female_grid);
        female.performItemClick(female.getChildAt(2), 2, 2);
        back(settings);

        List<JSONObject> reported = events(680);
        assertEquals(1, reported.size());
        assertEquals("f", reported.get(0).getString("sex"));
        AppFixture.restart();
        assertEquals(3, ContentRoomManager.getUser().getAge());
        assertEquals('f', ContentRoomManager.getUser().getSex());
    }
}

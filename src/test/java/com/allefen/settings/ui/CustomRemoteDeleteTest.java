package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.press;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.tapInRow;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.allefen.control.ControlManager;
import com.allefen.data.ButtonEntry;
import com.allefen.data.ButtonGroup;
import com.allefen.ui.ViewIds;
import com.allefen.util.AwaitedCallback;
import com.allefen.util.DeviceUtils;

import org.junit.Test;

import java.util.Arrays;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Room overview: the room's custom remote, deleted there, is gone from the overview and the saved room. */
public class CustomRemoteDeleteTest extends AppTestBase {

    @Test
    public void customRemoteIsDeleted() throws Exception {
        Activity settings = open();
        // a button group saved as the custom remote screen saves it
        AwaitedCallback<Object> saved = new AwaitedCallback<>();
        ControlManager.instance.getCurrentRoom().getRoomData().addButtonGroup(
                new ButtonGroup("Favorites", 0, Arrays.asList(new ButtonEntry(0, 0))), saved);
        saved.await(10);

        tap(settings, "Living room");
        assertTrue(texts(settings).contains("Custom Remote"));
        tapInRow(settings, "Custom Remote", ViewIds.delete_icon);
        press(dialog(), 0);

        assertFalse(texts(settings).contains("Custom Remote"));
        AppFixture.restart();
        assertFalse(DeviceUtils.hasCustomRemote(ControlManager.instance.getCurrentRoom()));
    }
}

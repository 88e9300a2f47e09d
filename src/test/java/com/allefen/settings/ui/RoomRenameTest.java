package com.allefen.settings.ui;

import static com.allefen.settings.ui.SettingsScreens.back;
import static com.allefen.settings.ui.SettingsScreens.dialog;
import static com.allefen.settings.ui.SettingsScreens.follow;
import static com.allefen.settings.ui.SettingsScreens.open;
import static com.allefen.settings.ui.SettingsScreens.press;
import static com.allefen.settings.ui.SettingsScreens.rows;
import static com.allefen.settings.ui.SettingsScreens.tap;
import static com.allefen.settings.ui.SettingsScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.allefen.content.ContentRoomManager;
import com.allefen.control.ControlManager;
import com.allefen.ui.ViewIds;

import org.junit.Test;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Room overview: a room renamed there keeps its new name in the list, after a restart and on the remote. */
public class RoomRenameTest extends AppTestBase {

    @Test
    public void renamedRoomIsSaved() throws Exception {
        Activity settings = open();
        tap(settings, "Living room");
        tap(settings, ViewIds.rename_icon);
        Dialog rename = dialog();
        ((EditText) rename.findViewById(ViewIds.edittext)).setText("Den");
        press(rename, 0);
        assertTrue(texts(settings).contains("Den"));

        back(settings);
        assertTrue(rows(settings).contains("Den"));
        AppFixture.restart();
        assertEquals("Den", ControlManager.instance.getCurrentRoom().getRoomData().getName());
        assertEquals("Den", ContentRoomManager.getCurrentRoom().getName());
        // the remote shows the new name
        Activity guide = AppFixture.launch();
        tap(guide, ViewIds.mini_remote_icon);
        assertEquals("Den", texts(follow(guide)).get(0));
    }
}

package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Home's action bar names the room, and its room label opens the room picker. */
public class RibbonTabsRoomLabelTest extends AppTestBase {

    @Test
    public void roomLabelShowsTheRoomAndOpensThePicker() throws Exception {
        Activity home = HomeScreen.start();
        View decor = home.getWindow().getDecorView();
        View name = HomeScreen.shown(decor, ViewIds.room_name);
        assertTrue(name != null);
        assertEquals("Living room", ((TextView) name).getText().toString());

        HomeScreen.shown(decor, ViewIds.room_state).performClick();
        AppFixture.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker != null && picker.isShowing());
        assertTrue(AppFixture.texts(picker.getWindow().getDecorView()).contains("Living room"));
    }
}

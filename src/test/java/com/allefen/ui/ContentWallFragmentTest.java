package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.allefen.main.ContentWallActivity;

import org.junit.Test;

import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** A ribbon's view-all from the start, on a room with a TV, a box and the lineup of zip 94103. */
public class ContentWallFragmentTest extends AppTestBase {

    /** View-all on the On Now ribbon opens the content wall with the ribbon's airings. */
    @Test
    public void viewAllOpensTheRibbonsWall() throws Exception {
        Activity home = HomeScreen.start();
        home.findViewById(ViewIds.promo_image_right).performClick();
        Activity wall = HomeScreen.openNext();

        assertEquals(ContentWallActivity.class, wall.getClass());
        List<String> tiles = AppFixture.texts(wall.findViewById(ViewIds.ribbon));
        // what the lineup has on: KBAY's show of the hour and the others of the first channels
        assertTrue(tiles.toString(), tiles.size() > 3 && tiles.get(0).startsWith(
                HomeScreen.onKbay()));
    }
}

package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.allefen.content.model.ProgramAiring;
import com.allefen.main.ContentWallActivity;
import com.allefen.navigation.FragmentNavigator;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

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

        // a half hour's airings in while the ribbon still pages: the tile that pages in more
        // comes after them
        ContentWallFragment fragment = (ContentWallFragment) FragmentNavigator.getContentFragment((FragmentActivity) wall);
        ProgramTileAdapter ribbon = fragment.ribbonAdapter;
        assertTrue(ProgramCache.getInstance().isNotDismissed(ribbon.tabId, ribbon.groupId));
        List<ProgramAiring> airings = ProgramCache.getInstance().getAirings(ribbon.tabId, ribbon.groupId);
        long halfHour = airings.get(0).getSchedule().getStartTime().getTime();
        new TimeSlotCollector(fragment, new TreeMap(), halfHour, new AtomicInteger(1), new ArrayList()).complete(true, airings, null);
        assertEquals(1, ribbon.getItemViewType(ribbon.getItemCount() - 1));
    }
}

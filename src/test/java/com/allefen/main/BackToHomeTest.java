package com.allefen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.allefen.ui.HomeScreen;
import com.allefen.ui.RibbonTabsFragment;
import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Back to the home from the screens it opens, on a room with a TV, a box and the lineup of zip 94103. */
public class BackToHomeTest extends AppTestBase {

    /** Back from a tile's show card and from a ribbon's wall comes back to the one home with its tabs, each time. */
    @Test
    public void backFromACardOrAWallShowsOneHome() throws Exception {
        Activity home = HomeScreen.start();
        for (int i = 0; i < 2; i++) {
            View tile = HomeScreen.firstTile((RecyclerView) home.findViewById(ViewIds.rows));
            String title = AppFixture.texts(tile).get(0);
            tile.performLongClick();
            Activity card = HomeScreen.openNext();
            assertEquals(ShowCardActivity.class, card.getClass());
            // a series' card titles it with its season and episode
            assertTrue(AppFixture.texts(card).toString(), AppFixture.texts(card).toString().contains(title));
            back(card, home);

            home.findViewById(ViewIds.promo_image_right).performClick();
            Activity wall = HomeScreen.openNext();
            assertEquals(ContentWallActivity.class, wall.getClass());
            back(wall, home);
        }
    }

    /** Back on the screen; Android brings the home it restarts to the front: one home with its tabs. */
    private static void back(Activity screen, Activity home) {
        screen.onBackPressed();
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        android.callActivityOnNewIntent(home, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        android.callActivityOnResume(home);
        AppFixture.settle();
        HomeScreen.layout(home);
        int homes = 0;
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            homes += f instanceof RibbonTabsFragment ? 1 : 0;
        }
        assertEquals(1, homes);
        assertEquals(3, ((TabLayout) home.findViewById(ViewIds.indicator)).getTabCount());
    }
}

package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.allefen.main.ContentWallActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * The Streaming tab's Continue Watching ribbon: a tap on a trailer watched from the Trailers
 * ribbon opens that ribbon's video wall, told the display type of the ribbon the tile is in.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class ContinueWatchingWallTest extends AppTestBase {

    @Test
    public void youTubeClipOpensItsRibbonsWall() throws Exception {
        Activity home = HomeScreen.start();
        RecyclerView row = ContinueWatchingTileTest.continueWatching(home, true);

        row.getChildAt(0).performClick();
        AppFixture.settle();
        Bundle wallArgs = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getBundleExtra("bundle");
        assertEquals(ProgramCache.getInstance().getGroup("streaming", "ContinueWatching").getDisplay(),
                wallArgs.getSerializable("display_type"));
        Activity wall = HomeScreen.openNext();
        assertEquals(ContentWallActivity.class, wall.getClass());
    }
}

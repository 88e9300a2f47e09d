package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.allefen.content.model.ProgramAiring;
import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.model.AspectRatio;
import com.allefen.ui.model.CWStreamingVideoProgram;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * The Streaming tab's Continue Watching ribbon: the clips watched before, each remembering the
 * ribbon it came from. A tap on a clip of an app plays it there, and the ribbon keeps its own
 * tiles.
 */
@Config(qualifiers = "w360dp-h2400dp")
public class ContinueWatchingTileTest extends AppTestBase {

    @Test
    public void tapKeepsTheRibbonsOwnTiles() throws Exception {
        Activity home = HomeScreen.start();
        RecyclerView row = continueWatching(home, false);
        assertEquals(1, row.getAdapter().getItemCount());

        row.getChildAt(0).performClick();
        AppFixture.settle();
        assertEquals(1, row.getAdapter().getItemCount());
    }

    /**
     * Opens the Streaming tab and adds, as the tab does with a next page of ribbons, a Continue
     * Watching ribbon of one clip watched from the tab's first ribbon whose clips are (or are not)
     * on YouTube; gives the ribbon's row of tiles.
     */
    static RecyclerView continueWatching(Activity home, boolean youTube) {
        HomeScreen.openTab(home, 1);
        RecyclerView rows = (RecyclerView) ((ViewPager) home.findViewById(ViewIds.pager)).getChildAt(1).findViewById(ViewIds.rows);
        RibbonAdapter ribbons = (RibbonAdapter) rows.getAdapter();
        ProgramGroup from = null;
        for (ProgramGroup group : ProgramCache.getInstance().getGroupsByPosition(ribbons.tabId).values()) {
            if (from == null && group.getProgramAirings() != null && !group.getProgramAirings().isEmpty()
                    && group.getProgramAirings().get(0).getProgram().getDeepLink().contains("youtube") == youTube) {
                from = group;
            }
        }
        assertNotNull(from);

        ProgramAiring clip = from.getProgramAirings().get(0);
        CWStreamingVideoProgram watched = new CWStreamingVideoProgram();
        watched.setRibbonId(from.getId());
        watched.setRibbonTitle(from.getTitle());
        watched.setProgramDetails(clip.getProgram());
        ProgramGroup group = new ProgramGroup("ContinueWatching", "Continue Watching",
                new ArrayList<>(Collections.singletonList(new ProgramAiring(null, null, clip.getProgram()))),
                1, false, null, "ContinueWatching", null, false, AspectRatio.SIXTEEN_BY_NINE);
        ribbons.setStreamingPrograms(Collections.singletonList(watched));
        ribbons.appendRibbonData(Collections.singletonList(group));
        AppFixture.settle();
        HomeScreen.layout(home);

        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof RecyclerView
                    && "ContinueWatching".equals(((ProgramTileAdapter) ((RecyclerView) rows.getChildAt(i)).getAdapter()).groupId)) {
                return (RecyclerView) rows.getChildAt(i);
            }
        }
        return null;
    }
}

package com.allefen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.allefen.ui.ViewIds;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * The guide's banner (PREMIUM_TILE): back on the On Now tab, its top slot runs the waterfall,
 * DFP and ADEX banners give no fill, and the DFP video tile plays the VAST ad the cloud answers.
 */
public class GuideBannerAdTest extends AppTestBase {

    @Test
    public void onNowBannerShowsTheVideoTileAfterTheBannersGiveNoFill() throws Exception {
        Activity guide = AdScreens.guide();
        AdScreens.tab(guide, 1);
        AdScreens.tab(guide, 0);
        final RecyclerView rows = (RecyclerView) guide.findViewById(ViewIds.pager).findViewById(ViewIds.rows);
        // the top slot is the first row: scrolled up to, it holds the ad once it loads
        rows.scrollToPosition(0);
        assertTrue(AdScreens.settleUntil(() -> !AdScreens.shown(rows, VideoView.class).isEmpty()));

        VideoView video = AdScreens.shown(rows, VideoView.class).get(0);
        assertEquals(0, rows.getChildAdapterPosition(rows.findContainingItemView(video)));
        assertEquals(AppFixture.cloud().url() + "/videos/tile-DFP-VIDEO/360.mp4", Shadows.shadowOf(video).getVideoPath());
        List<JsonObject> requests = AdScreens.events(226, "source", "livetv");
        assertEquals(Arrays.asList("DFP", "ADEX", "DFP"), AdScreens.field(requests, "provider"));
        assertEquals(Arrays.asList("BANNER", "BANNER", "VIDEO"), AdScreens.field(requests, "type"));
        assertEquals(Arrays.asList("1", "2", "3"), AdScreens.field(requests, "priority"));
        assertEquals(Arrays.asList("No fill", "No fill"), AdScreens.field(AdScreens.events(223, "source", "livetv"), "reason"));
        List<JsonObject> shown = AdScreens.events(222, "source", "livetv");
        assertEquals(Arrays.asList("tile-DFP-VIDEO"), AdScreens.field(shown, "name"));

        // the ad waits for a tap on its play button, which starts it
        assertEquals(0, AdScreens.events(371, "action", "start").size());
        ((ViewGroup) video.getParent()).findViewById(ViewIds.play_btn).performClick();
        AppFixture.settle();
        assertEquals(1, AdScreens.events(371, "action", "start").size());
    }
}

package com.allefen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.allefen.ui.HomeScreen;
import com.allefen.ui.ViewIds;
import com.google.gson.JsonObject;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * The video wall's ad (VIDEO_WALL): the page after every third clip of the wall runs the
 * VIDEO_WALL waterfall, whose DFP video tile plays the cloud's VAST ad in the app's own player.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoWallAdTest extends AppTestBase {

    @Test
    public void pageAfterThreeClipsPlaysTheVastAd() throws Exception {
        Activity home = AdScreens.guide();
        HomeScreen.layout(home);
        HomeScreen.openTab(home, 1);
        RecyclerView rows = (RecyclerView) ((ViewPager) home.findViewById(ViewIds.pager)).getChildAt(1).findViewById(ViewIds.rows);
        RecyclerView trailers = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof RecyclerView)
                trailers = (RecyclerView) rows.getChildAt(i);
        }
        trailers.getChildAt(0).performClick();
        Activity wall = HomeScreen.openNext();
        final VerticalViewPager pager = (VerticalViewPager) wall.findViewById(ViewIds.video_pager);
        for (int page = 1; page <= 3; page++) {
            pager.setCurrentItem(page);
            AppFixture.settle();
        }
        assertTrue(AdScreens.settleUntil(() -> !AdScreens.shown(pager, VideoView.class).isEmpty()));

        VideoView video = AdScreens.shown(pager, VideoView.class).get(0);
        assertEquals(AppFixture.cloud().url() + "/videos/tile-DFP-VIDEO/360.mp4", shadowOf(video).getVideoPath());
        List<JsonObject> requests = AdScreens.events(226, "packagename", "videowall");
        assertEquals(Arrays.asList("DFP"), AdScreens.field(requests, "provider"));
        assertEquals(Arrays.asList("VIDEO"), AdScreens.field(requests, "type"));
        assertEquals(Arrays.asList("tile-DFP-VIDEO"), AdScreens.field(AdScreens.events(222, "screen", "videowall"), "name"));

        assertEquals(0, AdScreens.events(371, "action", "start").size());
        ((ViewGroup) video.getParent()).findViewById(ViewIds.play_btn).performClick();
        AppFixture.settle();
        assertEquals(1, AdScreens.events(371, "action", "start").size());
    }
}

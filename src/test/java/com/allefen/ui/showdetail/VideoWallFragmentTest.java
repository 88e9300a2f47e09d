package com.allefen.ui.showdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.allefen.main.ContentWallActivity;
import com.allefen.ui.HomeScreen;
import com.allefen.ui.ViewIds;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** The Streaming tab and its video wall from the start, on a room with a TV, a box and the lineup of zip 94103. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoWallFragmentTest extends AppTestBase {

    /**
     * The stand-in's app ribbons show where the app is installed or promoted. A trailer tile opens
     * the wall at its clip; play goes to the native player, as the YouTube
     * stand-in has no service, with the clip's link from the cloud; the wall pages to the next clip.
     */
    @Test
    public void trailerPlaysOnTheWall() throws Exception {
        final List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity home = HomeScreen.start();
        HomeScreen.openTab(home, 1);
        RecyclerView rows = (RecyclerView) ((ViewPager) home.findViewById(ViewIds.pager)).getChildAt(1).findViewById(ViewIds.rows);
        List<String> texts = AppFixture.texts(rows);
        // Hulu is promoted and streams Orbit Station and The Long Night; Netflix is not on the phone
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Hulu", "Orbit Station S2 E5", "The Long Night", "Trailers")));
        assertFalse(texts.contains("Netflix"));
        RecyclerView trailers = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i) instanceof RecyclerView) {
                trailers = (RecyclerView) rows.getChildAt(i);
            }
        }
        trailers.getChildAt(0).performClick();
        Activity wall = HomeScreen.openNext();
        assertEquals(ContentWallActivity.class, wall.getClass());
        assertEquals("Orbit Station trailer", AppFixture.texts(wall.findViewById(ViewIds.video_info_container)).get(0));

        HomeScreen.playOnWall(wall);
        MediaPlayer player = players.get(players.size() - 1);
        // one of the clip's links (high or medium, as the network allows) for Orbit Station (sh3)
        assertTrue(shadowOf(player).getSourceUri().toString().startsWith(AppFixture.cloud().url() + "/videos/sh3/"));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());

        VerticalViewPager pager = (VerticalViewPager) wall.findViewById(ViewIds.video_pager);
        pager.setCurrentItem(1);
        AppFixture.settle();
        // the clip left stops; the next one is The Long Night's
        assertTrue(shadowOf(player).getState() != ShadowMediaPlayer.State.STARTED);
        assertTrue(AppFixture.texts(pager.getChildAt(1)).contains("The Long Night trailer"));
    }
}

package com.allefen.ui.showdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.ui.HomeScreen;
import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * The Streaming tab's inline autoplay: when the Trailers row's first clip plays to its end, the
 * row's next clip plays, from its start. (Its own class: the app's process state is not reset
 * between the tests of one.)
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InlineVideoNextClipTest extends AppTestBase {

    @Test
    public void nextClipPlaysFromItsStart() throws Exception {
        final List<MediaPlayer> players = new ArrayList<>();
        // a clip of 150 s takes a second to prepare, as over a network
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150000, 1000));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity home = HomeScreen.start();
        TabLayout tabs = (TabLayout) home.findViewById(ViewIds.indicator);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        InlineVideoPlayerTest.drawFrames(home, 8);
        RecyclerView rows = (RecyclerView) ((ViewPager) home.findViewById(ViewIds.pager)).getChildAt(1).findViewById(ViewIds.rows);
        View trailersRow = rows.findViewHolderForAdapterPosition(5).itemView;
        rows.smoothScrollBy(0, trailersRow.getBottom() - rows.getHeight() + 20);
        InlineVideoPlayerTest.drawFrames(home, 10);
        trailersRow = rows.findViewHolderForAdapterPosition(5).itemView;
        InlineVideoPlayerTest.giveSurfaces((ViewGroup) trailersRow);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppFixture.settle();
        MediaPlayer first = players.get(players.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());

        // the first clip plays to its end
        ShadowLooper.idleMainLooper(150, TimeUnit.SECONDS);
        AppFixture.settle();
        InlineVideoPlayerTest.giveSurfaces((ViewGroup) rows.findViewHolderForAdapterPosition(5).itemView);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppFixture.settle();

        MediaPlayer next = players.get(players.size() - 1);
        // the row's second clip, the trailer of The Long Night (sh4)
        assertEquals(AppFixture.cloud().url() + "/videos/sh4/360.mp4", shadowOf(next).getSourceUri().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(next).getState());
        // played from its start, not from where the first clip ended
        assertTrue("at " + next.getCurrentPosition(), next.getCurrentPosition() < 10000);
    }
}

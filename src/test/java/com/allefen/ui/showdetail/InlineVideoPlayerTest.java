package com.allefen.ui.showdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.ui.HomeScreen;
import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** The Streaming tab's inline autoplay from the start, on a room with a TV, a box and the lineup of zip 94103. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InlineVideoPlayerTest extends AppTestBase {

    /**
     * Once the tab has slid in, each ribbon's video row in full view gets an inline player. The
     * Hulu episode has no YouTube clip (its link opens the app), so its row keeps its still. The
     * Trailers row, scrolled into full view, plays its first clip in the native player (the
     * YouTube stand-in has no service), from the links the cloud gives for it.
     */
    @Test
    public void trailersRowPlaysInline() throws Exception {
        final List<MediaPlayer> players = new ArrayList<>();
        // a clip takes a second to prepare, as over a network
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150000, 1000));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Activity home = HomeScreen.start();
        TabLayout tabs = (TabLayout) home.findViewById(ViewIds.indicator);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // the pager slides to the tab as frames are drawn; the tab looks for its video rows 500 ms on
        drawFrames(home, 8);

        RecyclerView rows = (RecyclerView) ((ViewPager) home.findViewById(ViewIds.pager)).getChildAt(1).findViewById(ViewIds.rows);
        View huluRow = rows.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(Arrays.asList("00:00", "Orbit Station"), AppFixture.texts(huluRow));
        assertNull(huluRow.findViewById(ViewIds.videoSurface));
        // the user scrolls the Trailers row's video into full view
        View trailersRow = rows.findViewHolderForAdapterPosition(5).itemView;
        rows.smoothScrollBy(0, trailersRow.getBottom() - rows.getHeight() + 20);
        drawFrames(home, 10);
        trailersRow = rows.findViewHolderForAdapterPosition(5).itemView;
        assertTrue(AppFixture.texts(trailersRow).contains("Orbit Station trailer"));
        giveSurfaces((ViewGroup) trailersRow);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppFixture.settle();
        MediaPlayer player = players.get(players.size() - 1);
        // the trailer of Orbit Station (sh3), at the medium quality the inline player asks for
        assertEquals(AppFixture.cloud().url() + "/videos/sh3/360.mp4", shadowOf(player).getSourceUri().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
    }

    /** The system gives the player views in the row their surfaces. */
    static void giveSurfaces(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            SurfaceView surface = (SurfaceView) row.getChildAt(i).findViewById(ViewIds.videoSurface);
            if (surface != null) {
                for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                    callback.surfaceCreated(surface.getHolder());
                }
            }
        }
    }

    /** Lets the screen run for some frames of 100 ms each, drawn as the system draws them. */
    static void drawFrames(Activity activity, int frames) {
        Bitmap screen = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < frames; frame++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            HomeScreen.layout(activity);
            activity.getWindow().getDecorView().draw(new Canvas(screen));
        }
        AppFixture.settle();
    }
}

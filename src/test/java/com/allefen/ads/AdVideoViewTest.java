package com.allefen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.TimeUnit;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * The video ad of a campaign's show card (AdVideoView): bound on the main thread, as the card
 * does a second after it opens, it plays the campaign's video by itself.
 */
@Config(shadows = AdVideoViewTest.PhoneSurface.class)
public class AdVideoViewTest extends AppTestBase {

    /** A phone's video surface view: its holder has a surface (Robolectric's has none). */
    @Implements(SurfaceView.class)
    public static class PhoneSurface extends ShadowSurfaceView {
        private final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            private final Surface surface = new Surface(new SurfaceTexture(false));

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    @Test
    public void autoplayBuffersWithoutHoldingTheMainThread() {
        // the campaign's video takes two seconds to buffer
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 2000));
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        AdVideoView ad = new AdVideoView(card);
        card.setContentView(ad);
        Bundle video = new Bundle();
        video.putString("url", AppFixture.cloud().url() + "/videos/sh1/360.mp4");

        long before = SystemClock.uptimeMillis();
        ad.bindAd(video, null, null, "The new season", 125);
        assertEquals("the main thread waited for the video", before, SystemClock.uptimeMillis());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(ad.mediaPlayer.isPlaying());
    }
}

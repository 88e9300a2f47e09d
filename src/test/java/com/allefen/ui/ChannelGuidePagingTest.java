package com.allefen.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Paging the Guide tab through its half hours, on a room with a TV, a box and the lineup of zip 94103. */
public class ChannelGuidePagingTest extends AppTestBase {

    /** A swipe of the grid to the next half hour shows the button that brings the guide back to now. */
    @Test
    public void swipeToNextHalfHourOffersOnNow() throws Exception {
        Activity home = HomeScreen.start();
        HomeScreen.openTab(home, 2);
        ViewPager grid = (ViewPager) home.findViewById(ViewIds.epg_pager);
        View onNow = home.findViewById(ViewIds.move_to_now);
        assertEquals(View.INVISIBLE, onNow.getVisibility());

        swipeLeft(grid);
        assertEquals(1, grid.getCurrentItem());
        assertEquals(View.VISIBLE, onNow.getVisibility());
    }

    /** A finger dragged from right to left across the view, then the frames in which it settles. */
    private static void swipeLeft(View view) {
        float y = view.getHeight() / 2f;
        float from = view.getWidth() - 10, to = 10;
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    from + (to - from) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, to, y, 0));
        View root = view.getRootView();
        Bitmap frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(frame));
        }
        AppFixture.settle();
    }
}

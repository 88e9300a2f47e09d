package com.allefen.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.allefen.SmartIr;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.peel.app.AppFixture;

/**
 * What the home tests read and tap: a screen laid out as a phone shows it, the first tile,
 * and the codes the IR stand-in sent since a count.
 */
public final class HomeScreen {

    private HomeScreen() {
    }

    /** Saves the room with a TV, a box and the lineup of zip 94103, starts the app and lays Home out. */
    public static Activity start() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");
        Activity home = AppFixture.launch();
        layout(home);
        return home;
    }

    /** What KBAY, the lineup's first channel (4), has on: its two shows turn with the hour. */
    public static String onKbay() {
        return (System.currentTimeMillis() / 3600000L) % 2 == 0 ? "Evening News" : "Orbit Station";
    }

    /** Lays the screen out as a 360x640dp phone shows it, so the lists bind their rows. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        AppFixture.settle();
    }

    /** Starts the screen the app asked for last, as the system would, and lays it out. */
    public static Activity openNext() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        AppFixture.settle();
        layout(activity);
        return activity;
    }

    /** Taps the video wall's play button and gives its player the surface, as the system does. */
    public static void playOnWall(Activity wall) {
        wall.findViewById(ViewIds.video_play_button).performClick();
        AppFixture.settle();
        SurfaceView surface = (SurfaceView) wall.findViewById(ViewIds.videoSurface);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        AppFixture.settle();
    }

    /** Plays the Streaming tab's last row's first clip (a trailer) on the video wall it opens, and returns the wall. */
    public static Activity playTrailer(Activity home) throws ClassNotFoundException {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150000, 0));
        openTab(home, 1);
        RecyclerView rows = (RecyclerView) ((ViewPager) home.findViewById(ViewIds.pager)).getChildAt(1).findViewById(ViewIds.rows);
        ((RecyclerView) rows.getChildAt(rows.getChildCount() - 1)).getChildAt(0).performClick();
        Activity wall = openNext();
        playOnWall(wall);
        return wall;
    }

    /** The user picks the Chromecast of that name in a cast button's route dialog: its session starts. */
    public static CastSession castTo(Activity screen, String name) {
        CastSession session = new CastSession(new CastDevice(name));
        CastContext.getSharedInstance(screen).getSessionManager().startSession(session, "session-1");
        AppFixture.settle();
        return session;
    }

    /** Opens a tab of Home as a tap on its title does. */
    public static void openTab(Activity home, int index) {
        TabLayout tabs = (TabLayout) home.findViewById(ViewIds.indicator);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(index).performClick();
        AppFixture.settle();
        layout(home);
    }

    /** Opens search from the action bar's search item, as a tap on it does. */
    public static void openSearch(Activity home) {
        home.findViewById(ViewIds.menu_search).performClick();
        AppFixture.settle();
        layout(home);
    }

    /** The shown view of the id under the view (the action bar holds hidden ones of the same id). */
    public static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first tile of the first ribbon (a list of tiles among the feed's rows). */
    public static View firstTile(RecyclerView feed) {
        for (int i = 0; i < feed.getChildCount(); i++) {
            View row = feed.getChildAt(i);
            if (row instanceof RecyclerView && ((RecyclerView) row).getChildCount() > 0) {
                return ((RecyclerView) row).getChildAt(0);
            }
        }
        return null;
    }

    /**
     * The codes the IR stand-in was sent after the first `from`, once there are `count` of them
     * (the emitter paces a sequence; it gets five seconds of the shadow clock and the IR thread).
     */
    public static List<String> sentSince(int from, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (AppFixture.smartIr().getTransmitted().size() < from + count && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        List<SmartIr.Transmission> sent = AppFixture.smartIr().getTransmitted();
        List<String> codes = new ArrayList<>();
        for (int i = from; i < sent.size(); i++) {
            codes.add(sent.get(i).code);
        }
        return codes;
    }
}

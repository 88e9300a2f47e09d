package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.v7.app.MediaRouteButton;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tv.peel.app.AppFixture;

/**
 * The pad's keys on the tests' phone (360x640dp): no two keys overlap but for the OK key's -3dp
 * over its arrows, every key has a size (the OK key its 58dp), and a finger on a key's centre
 * reaches that key, on the Watch TV tab and with a cast session up.
 */
public class ControlPadLayoutTest extends PadTestBase {

    /** One test: a class's second saved room would meet the first's user (AppFixture). */
    @Test
    public void keysLieApartAndTakeTheirTouchesOnWatchTvAndWithACastSession() throws Exception {
        Activity home = HomeScreen.start();
        openPadFrom(home);
        // the floating remote button of the screens below would lie over the pad's keys
        assertFalse(pad.findViewById(ViewIds.mini_remote_icon).isShown());
        assertKeysApart();
        assertEquals(Math.round(58 * density()), key("Select").getWidth());
        assertEquals(Math.round(58 * density()), key("Select").getHeight());
        // the first volume key asks which device has the volume: the TV
        View volumeUp = key("Volume_Up");  // the rocker's image takes its half's tag once touched
        touch(volumeUp);
        Dialog volume = awaitDialog(ViewIds.activities_lv);
        click((View) byText(volume.getWindow().getDecorView(), "Samsung TV").getParent());
        press(((AlertDialog) volume).getButton(AlertDialog.BUTTON_POSITIVE));
        touch(volumeUp);
        assertEquals(Collections.singletonList(TV_VOLUME_UP), awaitSent(1));
        // the d-pad is the box's
        touch(key("Navigate_Up"));
        assertEquals(Arrays.asList(TV_VOLUME_UP, BOX_NAVIGATE_UP), awaitSent(2));

        // the cast card, below the power buttons, leaves the TV's Power its touch
        HomeScreen.castTo(HomeScreen.playTrailer(home), "Living room TV");
        openPadFrom(home);
        assertTrue(key("cast_pause").isShown());
        assertKeysApart();
        int before = sent().size();
        View power = null;
        for (int id = 20060; id <= 20062 && power == null; id++) {
            power = HomeScreen.shown(pad.getWindow().getDecorView(), id);
        }
        touch(power);
        awaitSent(before + 1);
        assertEquals(Collections.singletonList(TV_POWER), sentSince(before));
    }

    private float density() {
        return pad.getResources().getDisplayMetrics().density;
    }

    /** Every shown key has a size, and none overlaps another but the OK key its arrows, by 3dp at most. */
    private void assertKeysApart() {
        List<View> keys = new ArrayList<>();
        collectKeys(pad.getWindow().getDecorView(), keys);
        for (View key : keys) {
            assertTrue(key.getTag() + " " + rect(key).toShortString(), key.getWidth() > 0 && key.getHeight() > 0);
        }
        int okOverlap = Math.round(3 * density());
        for (int i = 0; i < keys.size(); i++) {
            for (int j = i + 1; j < keys.size(); j++) {
                Rect a = rect(keys.get(i));
                Rect b = rect(keys.get(j));
                String pair = name(keys.get(i)) + a.toShortString() + " x " + name(keys.get(j)) + b.toShortString();
                boolean okAndArrow = (keys.get(i).getTag() + " " + keys.get(j).getTag()).matches("Select Navigate_.*|Navigate_.* Select");
                if (okAndArrow && a.intersect(b)) {
                    assertTrue(pair, Math.min(a.width(), a.height()) <= okOverlap);
                } else {
                    assertFalse(pair, Rect.intersects(a, b));
                }
            }
        }
    }

    /** The views a user presses: those tagged with a command, the power buttons and the cast route button. */
    private static void collectKeys(View view, List<View> keys) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int id = view.getId();
        if ((view.getTag() instanceof String && !"scroll_view".equals(view.getTag()))
                || (id >= 20060 && id <= 20062) || view instanceof MediaRouteButton) {
            keys.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectKeys(((ViewGroup) view).getChildAt(i), keys);
        }
    }

    private static String name(View key) {
        return key.getTag() + "/" + key.getId();
    }

    /** Where the key stands on the screen, unclipped (the pad scrolls). */
    private static Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The view drawn on top at the point: the last shown child that holds it, down the tree. */
    private static View topAt(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !rect(view).contains(x, y)) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View top = topAt(((ViewGroup) view).getChildAt(i), x, y);
            if (top != null) {
                return top;
            }
        }
        return view;
    }

    /**
     * Scrolls the key into view, checks that nothing is drawn over its centre, then puts a finger
     * down there and lifts it, through the pad's window.
     */
    private void touch(View key) {
        key.requestRectangleOnScreen(new Rect(0, 0, key.getWidth(), key.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Rect at = rect(key);
        View window = pad.getWindow().getDecorView();
        View top = topAt(window, at.centerX(), at.centerY());
        assertTrue(name(key) + at.toShortString() + " under " + top + " " + rect(top).toShortString(), top == key);
        AppFixture.touch(key);
        settle();
    }
}

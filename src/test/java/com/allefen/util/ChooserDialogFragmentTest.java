package com.allefen.util;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The cast route chooser open while the screen turns: the system builds the screen again and
 * brings its chooser back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooserDialogFragmentTest {

    @Test
    public void chooserComesBackWhenTheScreenIsRecreated() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        CastHelper.createMediaRouteDialogFactory().onCreateChooserDialogFragment()
                .show(controller.get().getSupportFragmentManager(), "MediaRouteChooserDialogFragment");
        ShadowLooper.idleMainLooper();

        controller.recreate();
        ShadowLooper.idleMainLooper();

        assertTrue(controller.get().getSupportFragmentManager()
                .findFragmentByTag("MediaRouteChooserDialogFragment") instanceof ChooserDialogFragment);
    }
}

package com.allefen.ui.showdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.concurrent.TimeUnit;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * The show card's share buttons with WhatsApp installed: a tap hands the airing to WhatsApp, and
 * the "please wait" spinner it puts up while it prepares the share goes away again.
 */
public class ShowCardShareTest extends AppTestBase {

    @Test
    public void shareTapLeavesNoSpinnerUp() throws Exception {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
        pm.addActivityIfNotPresent(whatsapp);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("text/plain");
        pm.addIntentFilterForActivity(whatsapp, send);

        AppFixture.roomWithTvAndBox("Living room");
        AppFixture.launch();
        // the movie airs every hour on Premium Movies 501: on now, and upcoming
        ShowDetailFragment card = ShowCardTest.openCard("sh4");
        for (Class<?> type : new Class<?>[] { UpcomingCard.class, LiveListingsAdapter.class }) {
            View share = ShowCardTest.cardView(card, type).findViewById(ViewIds.share_layout);
            assertTrue(share.isShown());
            share.performClick();
            AppFixture.settle();
            assertEquals("com.whatsapp", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getPackage());
            // a second later
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Dialog latest = ShadowDialog.getLatestDialog();
            assertFalse(type.getSimpleName(), latest instanceof ProgressDialog && latest.isShowing());
        }
    }
}

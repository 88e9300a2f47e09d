package com.allefen.ui.showdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.allefen.SmartIr;
import com.allefen.content.model.ProgramAiring;
import com.allefen.main.Home;
import com.allefen.main.ShowCardActivity;
import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.HomeScreen;
import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * The show card from the start: a live tile's long-press or a link opens it with the program's
 * details, the airings the cloud stand-in computed and, with the streaming apps installed, the VOD
 * options of a movie and the seasons of a series; Watch on TV tunes the box to the one airing on
 * now, or offers the airings to pick from when there are several.
 */
public class ShowCardTest extends AppTestBase {

    @Test
    public void tileOrLinkOpensCardAndWatchOnTvTunesOrOffersThePicker() throws Exception {
        Activity home = HomeScreen.start();
        SmartIr emitter = AppFixture.smartIr();
        // the first live tile, KBAY on 4: the news (on 45 too) or, the other hours, the series
        HomeScreen.firstTile((RecyclerView) home.findViewById(ViewIds.rows)).performLongClick();
        ShowDetailFragment card = (ShowDetailFragment) FragmentNavigator.getContentFragment((ShowCardActivity) HomeScreen.openNext());
        assertTrue(hasCard(card, LiveListingsAdapter.class));
        assertTrue(card.cardHelper.airings.size() > 10);
        int before = emitter.getTransmitted().size();
        watchOnTv(card, "4");
        // the box's 4 and Enter
        assertEquals(codes("96,24,24,48,24,48,24,24", "96,24,24,48,48,24,48,24"), sentSince(emitter, before, 2));

        // the streaming apps the card offers seasons and VOD options of
        for (String app : new String[] { "com.netflix.mediaclient", "com.hulu.plus" }) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }

        // the movie airs every hour on Premium Movies 501 only
        card = openCard("sh4");
        assertEquals("The Long Night", card.airing.getProgram().getFullTitle());
        assertTrue(hasCard(card, LiveListingsAdapter.class));
        assertTrue(hasCard(card, UpcomingCard.class));
        assertTrue(hasCard(card, VodOptionsCard.class));
        assertTrue(card.cardHelper.airings.size() > 10);
        before = emitter.getTransmitted().size();
        card.getView().findViewById(ViewIds.watch_on_tv).performClick();
        AppFixture.settle();
        // the box's 5, 0, 1 and Enter
        assertEquals(codes("96,24,24,48,24,48,24,48", "96,24,24,48,24,24,24,24", "96,24,24,48,24,24,24,48",
                "96,24,24,48,48,24,48,24"), sentSince(emitter, before, 4));

        // the series streams by season
        assertTrue(hasCard(openCard("sh3"), StreamingSeasonsCard.class));

        // the news is on two or three channels at once
        card = openCard("sh1");
        before = emitter.getTransmitted().size();
        assertTrue(watchOnTv(card, "45") >= 2);
        assertTrue(!card.cardHelper.watchOnDialog.isShowing());
        // the box's 4, 5 and Enter
        assertEquals(codes("96,24,24,48,24,48,24,24", "96,24,24,48,24,48,24,48", "96,24,24,48,48,24,48,24"),
                sentSince(emitter, before, 3));
    }

    /**
     * Taps the card's Watch on TV and, where it offers the airings on now to pick from, the one on
     * the channel; gives how many it offered (none where it tuned at once).
     */
    private static int watchOnTv(ShowDetailFragment card, String channel) {
        card.getView().findViewById(ViewIds.watch_on_tv).performClick();
        AppFixture.settle();
        if (card.cardHelper.watchOnDialog == null || !card.cardHelper.watchOnDialog.isShowing()) {
            return 0;
        }
        ListView picker = (ListView) card.cardHelper.watchOnDialog.findViewById(ViewIds.watchons);
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            if (channel.equals(((ProgramAiring) picker.getAdapter().getItem(i)).getSchedule().getChannelNumber())) {
                picker.performItemClick(picker.getAdapter().getView(i, null, picker), i, i);
            }
        }
        AppFixture.settle();
        return picker.getAdapter().getCount();
    }

    /** Opens the program's link (peel://tunein/ID, as a notification's tap does) and its card. */
    public static ShowDetailFragment openCard(String programId) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the app opened before
        }
        Intent link = new Intent(RuntimeEnvironment.getApplication(), Home.class)
                .setData(Uri.parse("peel://tunein/" + programId));
        Robolectric.buildActivity(Home.class, link).setup();
        Intent next;
        do {
            // Home brings up the app's front screen, then the card
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!ShowCardActivity.class.getName().equals(next.getComponent().getClassName()));
        Activity activity = Robolectric.buildActivity(ShowCardActivity.class, next).setup().visible().get();
        AppFixture.settle();
        ShowDetailFragment card = (ShowDetailFragment) FragmentNavigator.getContentFragment((ShowCardActivity) activity);
        assertNotNull(card.airing);
        return card;
    }

    /** The on-screen view of the card's first item of the type, scrolled into the list. */
    public static View cardView(ShowDetailFragment fragment, Class<?> type) {
        ListView list = (ListView) fragment.getView().findViewById(ViewIds.detail_list);
        for (int i = 0; i < fragment.adapter.getCount(); i++) {
            if (type.isInstance(fragment.adapter.getItem(i))) {
                list.setSelection(i);
                AppFixture.settle();
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        return null;
    }

    static boolean hasCard(ShowDetailFragment fragment, Class<?> type) {
        for (int i = 0; i < fragment.adapter.getCount(); i++) {
            if (type.isInstance(fragment.adapter.getItem(i))) {
                return true;
            }
        }
        return false;
    }

    private static List<String> codes(String... codes) {
        List<String> list = new ArrayList<>();
        for (String code : codes) {
            list.add(code);
        }
        return list;
    }

    /** The codes sent from index on, once count of them went out (the box takes digits a moment apart). */
    private static List<String> sentSince(SmartIr emitter, int index, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (emitter.getTransmitted().size() < index + count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        List<String> sent = new ArrayList<>();
        for (SmartIr.Transmission t : emitter.getTransmitted().subList(index, emitter.getTransmitted().size())) {
            sent.add(t.code);
        }
        return sent;
    }
}

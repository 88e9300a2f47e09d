package com.allefen.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.VideoView;

import com.allefen.ui.ViewIds;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * The guide's pencil (PENCIL): a pencil row follows every few ribbons of On Now (the spacing the
 * ad config stores, two here); scrolled to, it runs the PENCIL waterfall: the AdMob native ad
 * gives no fill and the DFP video tile plays the cloud's VAST ad.
 */
public class PencilAdTest extends AppTestBase {

    @Test
    public void pencilRowShowsTheVideoTileAfterTheNativeAdGivesNoFill() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("livetv_ribbonsinbetween", 2).commit();
        Activity guide = AdScreens.guide();
        final RecyclerView rows = (RecyclerView) guide.findViewById(ViewIds.pager).findViewById(ViewIds.rows);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertTrue(AdScreens.settleUntil(() -> !AdScreens.shown(rows, VideoView.class).isEmpty()));

        VideoView video = AdScreens.shown(rows, VideoView.class).get(0);
        assertEquals(8, rows.getAdapter().getItemViewType(rows.getChildAdapterPosition(rows.findContainingItemView(video))));
        assertEquals(AppFixture.cloud().url() + "/videos/tile-DFP-VIDEO/360.mp4", shadowOf(video).getVideoPath());
        List<com.google.gson.JsonObject> requests = AdScreens.events(226, "packagename", "carousel");
        assertEquals(Arrays.asList("ADEX_NATIVE", "DFP"), AdScreens.field(requests, "provider"));
        assertEquals(Arrays.asList("1", "2"), AdScreens.field(requests, "priority"));
        // AdRequest.ERROR_CODE_NO_FILL is 3
        assertEquals(Arrays.asList("onAdFailedToLoad: 3"), AdScreens.field(AdScreens.events(223, "screen", "carousel"), "message"));
        assertEquals(Arrays.asList("tile-DFP-VIDEO"), AdScreens.field(AdScreens.events(222, "source", "livetv"), "name"));
    }
}

package com.allefen.ui.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.allefen.content.library.LiveLibrary;
import com.allefen.content.model.ProgramGroup;
import com.allefen.epg.model.AspectRatio;
import com.allefen.util.AwaitedCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/** The recently watched ribbon's schedules turned into its airings. */
@RunWith(RobolectricTestRunner.class)
public class ProgramAiringLoaderTest {

    /** A failed schedule request (no result) still answers the ribbon's caller, with failure. */
    @Test
    public void failedScheduleRequestAnswersTheCaller() throws Exception {
        AwaitedCallback<Boolean> loaded = new AwaitedCallback<>();
        ProgramGroup group = new ProgramGroup("RecentlyWatchedChannels", "Recently Watched Channels", null,
                -1, false, null, null, null, false, AspectRatio.FOUR_BY_THREE);
        ProgramAiringLoader loader = new ProgramAiringLoader(new RecentlyWatchedLoader(loaded, group),
                Arrays.asList("s1", "s2"), new HashSet(), new LiveLibrary("CA-SF-CABLE", "Bay Cable", "94103", "baycable", "cable"));

        loader.complete(false, null, null);
        assertEquals(false, loaded.await(1));
        assertFalse(loaded.success);
    }
}

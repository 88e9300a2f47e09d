package com.allefen.ui;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

/**
 * With no channel watched yet, the pad's recently watched strip holds only its guide tile, labelled
 * as the guide. (Its own class: the pad tests run one app start per class.)
 */
public class ControlPadGuideTileTest extends PadTestBase {

    @Test
    public void withNothingWatchedTheRecentsOfferTheGuide() throws Exception {
        openPad();

        RecyclerView recents = (RecyclerView) pad.findViewById(ViewIds.chlistview);
        assertEquals(1, recents.getAdapter().getItemCount());
        assertEquals("GUIDE", ((TextView) recents.getChildAt(0).findViewById(ViewIds.guide_text)).getText().toString());
    }
}

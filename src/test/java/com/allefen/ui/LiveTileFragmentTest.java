package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** The On Now tab from the start, on a room with a TV, a box and the lineup of zip 94103. */
public class LiveTileFragmentTest extends AppTestBase {

    /** The stand-in's ribbons for the lineup and the hour show, and a tap on a tile tunes the box. */
    @Test
    public void tileOnNowTunesItsChannel() throws Exception {
        Activity home = HomeScreen.start();

        RecyclerView onNow = (RecyclerView) home.findViewById(ViewIds.rows);
        List<String> texts = AppFixture.texts(onNow);
        // all that is on first, then a ribbon per genre on
        assertEquals("On Now", texts.get(0));
        assertTrue(texts.toString(), texts.size() > 4);
        View tile = HomeScreen.firstTile(onNow);
        assertTrue(AppFixture.texts(tile).toString(), AppFixture.texts(tile).get(0).startsWith(HomeScreen.onKbay()));

        int before = AppFixture.smartIr().getTransmitted().size();
        tile.performClick();
        AppFixture.settle();
        assertTrue(AppFixture.texts(tile).contains(home.getString(StringIds.tunein_channel)));
        // the box (codeset 2001) gets 4, then Enter
        assertEquals(Arrays.asList("96,24,24,48,24,48,24,24", "96,24,24,48,48,24,48,24"), HomeScreen.sentSince(before, 2));
    }
}

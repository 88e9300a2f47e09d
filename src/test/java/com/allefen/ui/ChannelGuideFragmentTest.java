package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** The Guide tab from the start, on a room with a TV, a box and the lineup of zip 94103. */
public class ChannelGuideFragmentTest extends AppTestBase {

    /** The guide shows the lineup's channels with what is on this half hour; a tap on a row tunes it. */
    @Test
    public void guideRowTunesItsChannel() throws Exception {
        Activity home = HomeScreen.start();
        HomeScreen.openTab(home, 2);
        ViewPager pager = (ViewPager) home.findViewById(ViewIds.pager);
        assertEquals(2, pager.getCurrentItem());

        View guide = home.findViewById(ViewIds.channels_list).getRootView();
        List<String> channels = AppFixture.texts(home.findViewById(ViewIds.channels_list));
        // CA-SF-CABLE: KBAY on 4, SPRT on 30, ...
        assertTrue(channels.toString(), channels.containsAll(Arrays.asList("4", "30")));
        RecyclerView programs = (RecyclerView) guide.findViewById(ViewIds.epg_list);
        List<String> kbay = AppFixture.texts(programs.getChildAt(0));
        assertTrue(kbay.toString(), kbay.get(0).startsWith(
                HomeScreen.onKbay()));

        int before = AppFixture.smartIr().getTransmitted().size();
        programs.getChildAt(1).performClick();
        // the box (codeset 2001) gets 3, 0, then Enter
        assertEquals(Arrays.asList("96,24,24,48,24,24,48,48", "96,24,24,48,24,24,24,24", "96,24,24,48,48,24,48,24"),
                HomeScreen.sentSince(before, 3));
    }
}

package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.allefen.navigation.FragmentNavigator;
import com.allefen.ui.showdetail.ShowDetailFragment;

import org.junit.Test;

import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/**
 * A channel's schedule from the start: a long press on a guide channel lists its airings by day,
 * with the one on now marked; a tap on an airing opens its show card.
 */
public class ScheduleChannelFragmentTest extends AppTestBase {

    @Test
    public void longPressOnGuideChannelListsItsScheduleAndOpensTheCard() throws Exception {
        Activity home = HomeScreen.start();
        // the Guide tab's first channel, KBAY on 4
        ((TabLayout) home.findViewById(ViewIds.indicator)).getTabAt(2).select();
        HomeScreen.layout(home);
        ((RecyclerView) home.findViewById(ViewIds.channels_list)).getChildAt(0).performLongClick();
        AppFixture.settle();
        HomeScreen.layout(home);

        ScheduleChannelFragment schedule = (ScheduleChannelFragment) FragmentNavigator.getContentFragment((FragmentActivity) home);
        ListView list = schedule.listView;
        List<String> texts = AppFixture.texts(list);
        assertEquals("Today", texts.get(0));
        assertTrue(texts.get(1).startsWith(HomeScreen.onKbay()));
        assertEquals("(On now)", texts.get(3));
        assertTrue(texts.toString(), texts.contains("Orbit Station S2 E5") && texts.contains("Evening News"));

        View onNow = list.getChildAt(1);
        list.performItemClick(onNow, 1, list.getItemIdAtPosition(1));
        AppFixture.settle();
        ShowDetailFragment card = (ShowDetailFragment) FragmentNavigator.getContentFragment((FragmentActivity) home);
        boolean shown = false;
        for (String text : AppFixture.texts(card.getView())) {
            shown |= text.startsWith(HomeScreen.onKbay());
        }
        assertTrue(AppFixture.texts(card.getView()).toString(), shown);
    }
}

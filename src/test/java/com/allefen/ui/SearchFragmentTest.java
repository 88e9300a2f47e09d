package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.allefen.main.ShowCardActivity;
import com.allefen.navigation.FragmentNavigator;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Search from the tabs' search item, on a room with a TV, a box and the lineup of zip 94103. */
public class SearchFragmentTest extends AppTestBase {

    /**
     * A typed query finds the stand-in's shows and the lineup's channels that match it; a channel
     * row opens that channel's schedule, a query matching nothing shows only its message, a show's
     * exact title lists the show and opens its card.
     */
    @Test
    public void typedQueryFindsShowsAndChannels() throws Exception {
        Activity home = HomeScreen.start();
        HomeScreen.openSearch(home);
        List<String> results = search(home, "news");
        // the show Evening News; KBAY (Bay News) on 4 and NWS24 (News 24) on 45
        assertTrue(results.toString(), results.containsAll(Arrays.asList("Evening News", "Channels", "Bay News", "News 24")));

        tapRow(home, "News 24");
        ScheduleChannelFragment schedule = (ScheduleChannelFragment) FragmentNavigator.getContentFragment((FragmentActivity) home);
        assertEquals("Today", AppFixture.texts(schedule.listView).get(0));

        home.onBackPressed();
        AppFixture.settle();
        // a search without results, after one with results, shows only its message
        assertEquals(Collections.emptyList(), search(home, "quokka"));
        assertTrue(AppFixture.texts(home).toString(), AppFixture.texts(home).contains("No results for quokka"));
        results = search(home, "The Long Night");
        assertTrue(results.toString(), results.contains("The Long Night"));
        tapRow(home, "The Long Night");
        Activity card = HomeScreen.openNext();
        assertEquals(ShowCardActivity.class, card.getClass());
        assertTrue(AppFixture.texts(card).toString(), AppFixture.texts(card).contains("The Long Night"));
    }

    private static List<String> search(Activity home, String query) {
        TextView box = (TextView) HomeScreen.shown(home.getWindow().getDecorView(), ViewIds.search_src_text);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppFixture.settle();
        HomeScreen.layout(home);
        return AppFixture.texts(home.findViewById(ViewIds.search_list));
    }

    /** Taps the first result row that shows the text. */
    private static void tapRow(Activity home, String text) {
        RecyclerView list = (RecyclerView) home.findViewById(ViewIds.search_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppFixture.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                break;
            }
        }
        AppFixture.settle();
        HomeScreen.layout(home);
    }
}

package com.allefen.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Search from the tabs' search item, on a room with a TV, a box and the lineup of zip 94103. */
public class SearchFragmentTest extends AppTestBase {

    /** A typed query finds the stand-in's shows and the lineup's channels that match it. */
    @Test
    public void typedQueryFindsShowsAndChannels() throws Exception {
        Activity home = HomeScreen.start();
        HomeScreen.openSearch(home);
        TextView box = (TextView) HomeScreen.shown(home.getWindow().getDecorView(), ViewIds.search_src_text);
        box.setText("news");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppFixture.settle();
        HomeScreen.layout(home);

        List<String> results = AppFixture.texts(home.findViewById(ViewIds.search_list));
        // the show Evening News; KBAY (Bay News) on 4 and NWS24 (News 24) on 45
        assertTrue(results.toString(), results.containsAll(Arrays.asList("Evening News", "Channels", "Bay News", "News 24")));
    }
}

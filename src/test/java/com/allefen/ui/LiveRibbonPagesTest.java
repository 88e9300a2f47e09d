package com.allefen.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import tv.peel.app.AppTestBase;

/**
 * On Now with more live ribbons than a page: the lineup of zip 94103 has six on (three a page). Its
 * end row, once reached, asks for the next page until one comes back empty, and the pencil row
 * follows the fifth ribbon. (Its own class: the app's process state is not reset between the tests
 * of one.)
 */
public class LiveRibbonPagesTest extends AppTestBase {

    /** On a screen tall enough for every row, so the end row is reached as each page shows. */
    @Test
    @Config(qualifiers = "w360dp-h2400dp")
    public void onNowShowsEveryPageOfRibbons() throws Exception {
        Activity home = HomeScreen.start();
        RecyclerView onNow = (RecyclerView) home.findViewById(ViewIds.rows);
        List<Integer> rows = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < onNow.getChildCount(); i++) {
            RecyclerView.ViewHolder row = onNow.getChildViewHolder(onNow.getChildAt(i));
            rows.add(row.getItemViewType());
            if (row.getItemViewType() == 2) {
                titles.add(((TextView) row.itemView.findViewById(ViewIds.title)).getText().toString());
            }
        }
        // all that is on, then a ribbon per genre on (their order turns with the hour)
        assertEquals("On Now", titles.get(0));
        assertEquals(new TreeSet<>(Arrays.asList("Comedy", "Drama", "Movie", "News", "On Now", "Sports")), new TreeSet<>(titles));
        // the top slot, five ribbons (header and tiles), the pencil row, the sixth ribbon; no end row
        assertEquals(Arrays.asList(0, 2, 3, 2, 3, 2, 3, 2, 3, 2, 3, 8, 2, 3), rows);
    }

}

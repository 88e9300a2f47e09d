package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.allefen.main.BaseActivity;

import org.junit.Test;

import java.util.Arrays;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** Home from the start, on a room with a TV, a box and the lineup of zip 94103. */
public class RibbonTabsFragmentTest extends AppTestBase {

    /** The tabs are the cloud's tab metadata, and the tabs' action bar offers search. */
    @Test
    public void tabsComeFromTheCloud() throws Exception {
        Activity home = HomeScreen.start();
        assertEquals(BaseActivity.class, home.getClass());

        TabLayout tabs = (TabLayout) home.findViewById(ViewIds.indicator);
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = String.valueOf(tabs.getTabAt(i).getText());
        }
        // the stand-in's tabs of a US user: live TV, streaming, and the guide the app draws itself
        assertEquals(Arrays.asList("On Now", "Streaming", "Guide"), Arrays.asList(titles));
        View search = home.findViewById(ViewIds.menu_search);
        assertTrue(search != null && search.isShown());
    }
}

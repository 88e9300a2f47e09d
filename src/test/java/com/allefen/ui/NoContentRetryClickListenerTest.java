package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import org.junit.Test;

import java.lang.reflect.Field;

import cloud.CloudServer;
import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** On Now from the start, when the cloud goes away and comes back. */
public class NoContentRetryClickListenerTest extends AppTestBase {

    /** A pull to refresh with the cloud stopped shows the panel; its retry loads the ribbons again. */
    @Test
    public void refreshWithoutTheCloudShowsThePanelAndRetryReloads() throws Exception {
        Activity home = HomeScreen.start();
        AppFixture.cloud().stop();
        // the pull-to-refresh gesture hands over to the layout's refresh listener
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(ViewIds.swipe_view);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppFixture.settle();
        HomeScreen.layout(home);
        View onNow = home.findViewById(ViewIds.on_now_container);
        View panel = onNow.findViewById(ViewIds.no_content_panel);
        assertTrue(panel.isShown());
        assertEquals(home.getString(StringIds.no_connectivity_message), AppFixture.texts(panel).get(0));

        CloudServer back = CloudServer.start();
        try {
            back.pointApp();
            onNow.findViewById(ViewIds.refresh).performClick();
            AppFixture.settle();
            HomeScreen.layout(home);
            assertEquals(View.VISIBLE, onNow.findViewById(ViewIds.rows).getVisibility());
            assertTrue(AppFixture.texts(onNow.findViewById(ViewIds.rows)).contains("On Now"));
        } finally {
            back.stop();
        }
    }
}

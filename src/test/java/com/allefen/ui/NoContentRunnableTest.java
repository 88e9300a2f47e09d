package com.allefen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.user.User;
import com.allefen.util.AwaitedCallback;

import org.junit.Test;

import tv.peel.app.AppFixture;
import tv.peel.app.AppTestBase;

/** On Now from the start when the room's lineup has nothing on. */
public class NoContentRunnableTest extends AppTestBase {

    /**
     * The user keeps only Hindi channels, which CA-SF-CABLE has none of: the cloud's ribbons come
     * back empty and On Now shows its no-content panel with a retry.
     */
    @Test
    public void lineupWithNoAiringsShowsThePanel() throws Exception {
        String room = AppFixture.roomWithTvAndBox("Living room");
        User user = ContentRoomManager.getUser();
        user.removeLanguagesForRoom(room, AppFixture.LINEUP);
        user.checkLanguage(room, AppFixture.LINEUP, "hi");
        AwaitedCallback<Void> filtered = new AwaitedCallback<>();
        user.saveAndGenerateLineupFilter(room, AppFixture.LINEUP, filtered);
        filtered.await(20);

        Activity home = AppFixture.launch();
        HomeScreen.layout(home);
        View onNow = home.findViewById(ViewIds.on_now_container);
        assertEquals(View.GONE, onNow.findViewById(ViewIds.rows).getVisibility());
        View panel = onNow.findViewById(ViewIds.no_content_panel);
        assertTrue(panel.isShown());
        assertEquals(home.getString(StringIds.no_connectivity_message), AppFixture.texts(panel).get(0));
        assertTrue(onNow.findViewById(ViewIds.refresh).isShown());
    }
}

package com.allefen.ui;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allefen.content.ContentRoomManager;
import com.allefen.epg.model.client.Channel;
import com.allefen.util.ChannelUtils2;

import org.junit.Test;

import java.util.Arrays;

import tv.peel.app.AppFixture;

/**
 * A channel tuned before (Sports One, 30, recorded as the guide records a tune) comes back on the
 * pad among the favourite and the recently watched channels; a tap on either tunes the box to it.
 */
public class ControlPadChannelsTest extends PadTestBase {

    @Test
    public void aWatchedChannelIsOfferedAndTunedFromFavouritesAndRecents() throws Exception {
        AppFixture.roomWithTvAndBox("Living room");
        for (Channel channel : ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()).getLineup()) {
            if ("30".equals(channel.getChannelNumber())) {
                ChannelUtils2.tuneToChannel(channel);
            }
        }
        openPadFromStart();

        RecyclerView favourites = (RecyclerView) pad.findViewById(ViewIds.fav_ch_listview);
        assertEquals(1, favourites.getAdapter().getItemCount());
        press(favourites.getChildAt(0));
        assertEquals(Arrays.asList(BOX_3, BOX_0, BOX_ENTER), awaitSent(3));

        RecyclerView recents = (RecyclerView) pad.findViewById(ViewIds.chlistview);
        assertEquals("SPRT-30", ((TextView) recents.getChildAt(0).findViewById(ViewIds.channel_label)).getText().toString());
        press(recents.getChildAt(0));
        awaitSent(6);
        assertEquals(Arrays.asList(BOX_3, BOX_0, BOX_ENTER), sentSince(3));
    }
}

/*
 * Retrofit callback for the cloud lineup request made by loadLineupLive. A successful response
 * with a body is converted channel by channel through toChannel, with null results dropped. The
 * channels go to saveLineup, which replaces the stored list for the library and ends in
 * LineupSaveCallback. An unsuccessful response, a missing body or a network failure reports
 * failure with no data.
 */
package com.allefen.content;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.library.LiveLibrary;
import com.allefen.data.ContentRoom;
import com.allefen.epg.model.StationChannel;
import com.allefen.epg.model.client.Channel;
import com.allefen.util.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class StationChannelCallback implements Callback<List<StationChannel>> {
    final AsyncCallback callback;
    final LiveLibrary library;
    final ContentRoom room;

    StationChannelCallback(final AsyncCallback callback, final LiveLibrary library, final ContentRoom room) {
        this.callback = callback;
        this.library = library;
        this.room = room;
    }

    @Override
    public void onResponse(Call<List<StationChannel>> call, Response<List<StationChannel>> response) {
        AnalyticsEvent.logResponse(response, 5);
        if (response.isSuccessful() && response.body() != null) {

            List<StationChannel> data = response.body();
            final List<Channel> channels = new ArrayList<>();
            for (StationChannel c : data) {
                Channel ac = ContentRoomManager.toChannel(c, library.getId());
                if (ac != null)
                    channels.add(ac);
            }
            // LineupSaveCallback reads library, room and callback back from this object.
            ContentRoomManager.saveLineup(library.getId(), channels, new LineupSaveCallback(this, channels));
        } else if (callback != null) {
            callback.complete(false, null, null);
        }
    }

    @Override
    public void onFailure(Call<List<StationChannel>> call, Throwable t) {
        if (callback != null) {
            callback.complete(false, null, null);
        }
    }
}

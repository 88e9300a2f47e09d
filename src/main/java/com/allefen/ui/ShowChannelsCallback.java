/*
 * Retrofit callback for a show's schedules. It collects the distinct source ids in the response,
 * looks up the current room's channels for each one, stores them on the fragment and posts
 * AdapterUpdateRunnable to the main thread. Failures are only logged, and an unsuccessful response
 * changes nothing.
 */
package com.allefen.ui;

import com.allefen.epg.model.ProviderSchedule;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.allefen.content.ContentRoomManager;
import com.allefen.util.Logger2;
import com.allefen.util.ThreadManager;

class ShowChannelsCallback implements Callback<List<ProviderSchedule>> {

    final ShowCardFragment fragment;

    ShowChannelsCallback(ShowCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<ProviderSchedule>> call, Response<List<ProviderSchedule>> response) {
        if (response.isSuccessful()) {
            List<ProviderSchedule> schedules = response.body();

            // The list is replaced rather than appended to, so an earlier result is dropped.
            fragment.channels = new ArrayList<>();
            // The set removes repeats, so three airings on one source lead to a single channel
            // lookup and that source's channels are added once.
            Set<String> sourceIds = new HashSet<>();
            for (ProviderSchedule schedule : schedules) {
                sourceIds.add(schedule.getSourceId());
            }

            for (String sourceId : sourceIds) {
                fragment.channels.addAll(
                        ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId())
                                .getChannelsBySourceId(sourceId));
            }

            ThreadManager.postMain(fragment.logTag, "update Adapter", new AdapterUpdateRunnable(this));
        }
    }

    @Override
    public void onFailure(Call<List<ProviderSchedule>> call, Throwable t) {
        Logger2.error(fragment.logTag, fragment.logTag, t);
    }
}

/*
 * Completes the "show change" language action. It closes progress, queues a resubmission of the
 * query, opens the show card for the first program found, and then loads that show's airings from
 * local midnight today for 14 days. OnAirCallback either tunes to a live airing or falls back to
 * on-demand playback.
 */
package com.allefen.ui;

import android.os.Handler;
import android.view.LayoutInflater;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.cloud.ScheduleLoader;
import com.allefen.epg.model.client.ProgramDetails;
import com.allefen.ui.listing.ShowCardLauncher;
import com.allefen.ui.model.SearchItem;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

class ShowChangeCallback extends AsyncCallback {
    final SearchFragment fragment;
    final String query;
    final SearchItem item;
    final AsyncCallback callback;
    final LayoutInflater inflater;
    ShowChangeCallback(SearchFragment fragment, String query, SearchItem item, AsyncCallback callback, LayoutInflater inflater) {
        this.fragment = fragment;
        this.query = query;
        this.item = item;
        this.callback = callback;
        this.inflater = inflater;
    }

    @Override
    public void complete(boolean success, Object resultData, String errorMessage) {
        // Progress closes before anything else, so it clears even when the steps below throw.
        fragment.dismissProgress();

        try {
            // The query is resubmitted later on the main thread, while the show card and airing
            // load go ahead here.
            new Handler(fragment.getActivity().getMainLooper()).post(new QueryResetRunnable(this));
            List<ProgramDetails> programs = item.getPrograms();
            // An empty program list throws here, and the catch below logs it, so no show card
            // opens.
            String id = programs.get(0).getId();

            // launch show card
            ShowCardLauncher.launchShowCard(
                    fragment.getActivity(),
                    id,
                    1);

            // load airings for the next two weeks
            String region = ContentRoomManager.getLibraryForRoom(ContentRoomManager.getCurrentRoomId()).getId();
            // Setting the hour to 0 and clearing minutes, seconds and milliseconds gives local
            // midnight of today as the range start.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.clear(Calendar.MINUTE);
            calendar.clear(Calendar.SECOND);
            calendar.clear(Calendar.MILLISECOND);
            Date start = calendar.getTime();
            // 14*24*60*60*1000 is 1,209,600,000 ms, which is less than Integer.MAX_VALUE, so the
            // int product does not overflow before widening.
            Date end = new Date(start.getTime()+14*24*60*60*1000);
            ScheduleLoader.fetchAiringsForRange(
                    id,
                    false,
                    start,
                    end,
                    30,
                    30,
                    new OnAirCallback(this, programs, id, region));
        } catch (Exception e) {
            // Any failure, such as a detached fragment or a missing library for the room, is only
            // logged, and no completion is sent to the callback.
            Logger2.debug(SearchFragment.TAG, " NLP showchange exception : " + e.getLocalizedMessage());
        }
    }

}

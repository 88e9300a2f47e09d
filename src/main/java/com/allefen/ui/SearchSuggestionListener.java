/*
 * Handles taps on search suggestions. It logs the tap, then either opens the matching channel's
 * details or starts two parallel searches for the suggestion text. Their completions meet in
 * shared counters, and the results appear after both finish. The search box text is updated only
 * when a tap gets past the channel checks.
 */
package com.allefen.ui;

import android.app.SearchManager;
import android.database.Cursor;
import android.support.v7.widget.SearchView.OnSuggestionListener;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.control.ControlManager;
import com.allefen.epg.model.client.Channel;
import com.allefen.ui.model.SearchItem;
import com.allefen.util.DeviceUtils;
import com.allefen.util.ThreadManager;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

class SearchSuggestionListener implements OnSuggestionListener {

    final SearchFragment fragment;

    SearchSuggestionListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // Returning false leaves selection to the default behaviour.
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        DeviceUtils.hideKeyboard(fragment.getActivity(), fragment.rootView);
        Cursor cursor = fragment.searchView.getSuggestionsAdapter().getCursor();
        // The cursor is moved to the tapped row first, because every column read below comes from
        // the current row.
        cursor.moveToPosition(position);
        final String text = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1));
        new AnalyticsEvent()
                .setEventId(216)
                .setContextId(133)
                .setRoomId(String.valueOf(ControlManager.instance.getCurrentRoom() == null ? 1 : ControlManager.instance.getCurrentRoom().getData().getId()))
                .setTilePosition(position)
                .setSearchText(text)
                .send();

        String dataId = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
        String extraData = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA));
        // Only a data id of exactly "channel" opens channel details. Any other value, including
        // null, runs the searches.
        if (dataId != null && dataId.equals("channel")) {
            // This is the same extra-data column read into extraData, used here as the station id.
            String stationId = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA));
            String name = cursor.getString(cursor.getColumnIndex("extra_data_2"));
            String roomId = ContentRoomManager.getCurrentRoomId();
            // Each early return here skips the search-box update at the end but still reports the
            // click as handled.
            if (roomId == null)
                return true;
            LiveLibrary liveLibrary = ContentRoomManager.getLibraryForRoom(roomId);
            if (liveLibrary == null)
                return true;
            List<Channel> subscribedChannels = liveLibrary.getChannelsBySourceId(stationId);
            if (subscribedChannels == null || subscribedChannels.size() == 0 || name == null)
                return true;
            Channel channel = null;
            // The first channel whose alias equals the suggestion's second extra value is chosen.
            // With no match, nothing is shown.
            for (Channel c : subscribedChannels) {
                if (c.getAlias().equals(name)) {
                    channel = c;
                    break;
                }
            }
            if (channel != null) {
                // show channel detail
                fragment.showChannelDetail(channel, position);
            }
        } else {
            // Two steps report into these counters: the schedule search and the text search. Each
            // raises completed, and whichever brings it to 2 shows the results.
            AtomicInteger count = new AtomicInteger(2);
            AtomicInteger completed = new AtomicInteger(0);
            AtomicBoolean searchSuccessful = new AtomicBoolean(false);
            SearchItem item = new SearchItem();
            // The adapter gets a new empty item, clearing old results, while the searches fill the
            // separate item that is shown at the end.
            fragment.resultsAdapter.setSearchItem(new SearchItem());
            ThreadManager.submitTask(SearchFragment.TAG, "get schedule", new SearchRunnable(this, extraData, dataId, item, searchSuccessful, completed, count, text));
            fragment.performSearch(text, item, new SearchCallback(this, searchSuccessful, completed, count, item, text));
        }
        // Passing false shows the suggestion text without submitting it again.
        fragment.searchView.setQuery(text, false);
        return true;
    }


}

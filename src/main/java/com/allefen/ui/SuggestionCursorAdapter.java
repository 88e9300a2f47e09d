package com.allefen.ui;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.widget.ResourceCursorAdapter;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.library.LiveLibrary;
import com.allefen.epg.model.client.Channel;
import com.allefen.util.Logger2;

import java.util.List;

/**
 * Suggestion list for a SearchView. Each row shows the suggestion text and optional sub-text. A
 * live button appears only when the suggestion maps to a channel in the current room's library.
 */
public class SuggestionCursorAdapter extends ResourceCursorAdapter {
    private static final String TAG = SuggestionCursorAdapter.class.getName();

    private SearchableInfo searchableInfo;
    private SearchView searchView;
    private LiveLibrary library;

    /**
     * Create a new suggestions adapter.
     *
     * @param context the context for inflating views and accessing resources
     */
    public SuggestionCursorAdapter(SearchView searchView, SearchableInfo searchableInfo, Context context, int layout, Cursor c, boolean autoRequery) {
        super(context, layout, c, autoRequery);
        this.searchView = searchView;
        this.searchableInfo = searchableInfo;
        // The library is resolved once. With no current room it stays null, and no row ever shows
        // the live button.
        String roomId = ContentRoomManager.getCurrentRoomId();
        if (!TextUtils.isEmpty(roomId)) {
            library = ContentRoomManager.getLibraryForRoom(roomId);
        }
    }

    /**
     * Binds all the suggestion columns that we use.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView name = (TextView) view.findViewById(ViewIds.name);
        name.setText(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));

        // set the sub-text
        TextView sub = (TextView) view.findViewById(ViewIds.sub_text);
        String subText = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2));
        final String intentDataId = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID));
        final String intentExtraData = cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_EXTRA_DATA));
        // Custom column holding the channel alias matched below.
        final String channelAlias = cursor.getString(cursor.getColumnIndex("extra_data_2"));
        // Visibility is set both ways because recycled rows keep their previous state.
        if (!TextUtils.isEmpty(subText)) {
            sub.setVisibility(View.VISIBLE);
            sub.setText(subText);
        } else {
            sub.setVisibility(View.GONE);
        }

        // The tag is the displayed suggestion text as read back from the view.
        view.setTag(((TextView) view.findViewById(ViewIds.name)).getText());

        // set the channel guide live icon action
        ImageView channelLive = (ImageView) view.findViewById(ViewIds.channel_live);
        // Only "channel" suggestions that carry a source id can show the button.
        if (!TextUtils.isEmpty(intentDataId) && !TextUtils.isEmpty(intentExtraData) &&
                intentDataId.equals("channel") && library != null) {
            List<Channel> channels = library.getChannelsBySourceId(intentExtraData);
            Channel target = null;
            if (channels != null && channels.size() > 0) {
                // The loop does not stop at the first match, so the last channel with a matching
                // alias wins.
                for (Channel channel : channels) {
                    if (channel.getAlias().equals(channelAlias)) {
                        target = channel;
                    }
                }
            }
            // With no match the button is hidden explicitly so a recycled row does not keep a
            // stale listener visible.
            if (target != null) {
                channelLive.setVisibility(View.VISIBLE);
                channelLive.setOnClickListener(new SuggestChannelClickListener(this, target));
            } else {
                channelLive.setVisibility(View.GONE);
            }
        } else {
            channelLive.setVisibility(View.GONE);
        }
    }

    /**
     * Queries the search suggestions provider for suggestions based on the given query.
     *
     * @param query the query to get suggestions for
     * @return a cursor with suggestions results.
     */
    @Override
    public Cursor runQueryOnBackgroundThread(final CharSequence query) {
        Cursor cursor = null;
        // A null query is searched as an empty string.
        String q = query == null ? "" : query.toString();
        // When the SearchView or its window is not visible, no query runs and null is returned.
        if (searchView.getVisibility() == View.VISIBLE
                && searchView.getWindowVisibility() == View.VISIBLE) {
            try {
                // At most 3 suggestions are requested.
                cursor = querySuggestions(searchableInfo, q, 3);
                // touch the count so the cursor is loaded here on the background thread
                if (cursor != null) {
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                // Provider failures are logged and turned into a null cursor instead of
                // propagating from filtering.
                Logger2.error(TAG, "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        return cursor;
    }

    /**
     * Queries the suggestions provider for suggestions based on the given query and returns a
     * cursor with the results.
     *
     * @param info         the information about the suggestions provider
     * @param query        the query to get suggestions for
     * @param limit        the query limit
     * @return a cursor with suggestions results.
     */
    private Cursor querySuggestions(SearchableInfo info, String query, int limit) {
        // With no searchable info or no suggest authority, there is no provider to ask, so null is
        // returned.
        if (info == null) {
            return null;
        }
        String authority = info.getSuggestAuthority();
        if (authority == null) {
            return null;
        }

        // build the URI
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(authority)
                .query("")
                .fragment("");
        String contentPath = info.getSuggestPath();
        if (contentPath != null) {
            // The suggest path is appended as already encoded, so it is used verbatim.
            uriBuilder.appendEncodedPath(contentPath);
        }
        uriBuilder.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);

        // get the query selection, may be null
        String selection = info.getSuggestSelection();
        // inject query, either as selection args or inline
        String[] selArgs = null;
        // With a selection, the query is passed as its single argument. Otherwise the query
        // becomes the last path segment, encoded by appendPath.
        if (selection != null) {
            selArgs = new String[]{query};
        } else {
            uriBuilder.appendPath(query);
        }

        // A zero or negative limit omits the parameter.
        if (limit > 0) {
            uriBuilder.appendQueryParameter("limit", String.valueOf(limit));
        }

        Uri uri = uriBuilder.build();

        // finally, make the query
        return mContext.getContentResolver().query(uri, null, selection, selArgs, null);
    }
}

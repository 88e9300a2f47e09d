package com.allefen.provider;

import android.content.SearchRecentSuggestionsProvider;

import com.allefen.util.Logger2;

/**
 * Recent show searches offered as search suggestions. The authority is set by the app config at
 * start-up and must match the manifest entry.
 */
public class ShowsProvider extends SearchRecentSuggestionsProvider {

    private static final String TAG = ShowsProvider.class.getName();

    public static String authority = "com.allefen.shows.search_suggestion_provider";

    public ShowsProvider() {
        setupSuggestions(authority, DATABASE_MODE_QUERIES);
    }

    public static void setAuthority(String authority) {
        Logger2.debug(TAG, "shows suggestion authority: " + authority);
        ShowsProvider.authority = authority;
    }
}

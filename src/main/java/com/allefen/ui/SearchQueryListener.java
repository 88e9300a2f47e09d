/*
 * SearchView listener: submitting text starts a channel search and sends an analytics event,
 * marked as voice when the text equals the last query set by setVoiceQuery; text changes hide the
 * empty view and keyboard when cleared and log typed queries longer than two characters.
 */
package com.allefen.ui;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;
import com.allefen.util.Logger2;

class SearchQueryListener implements SearchView.OnQueryTextListener {

    SearchQueryListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        Logger2.debug(SearchFragment.TAG, "NLP : onQueryTextSubmit " + s);
        searchFragment.searchChannel(s);

        AnalyticsEvent ev = new AnalyticsEvent()
                .setEventId(207)
                .setContextId(133)
                .setSearchText(s);

        // voiceQuery starts null and equals never matches null, so typed queries stay unmarked
        // until a voice query is set.
        if (!TextUtils.isEmpty(s) && s.equals(voiceQuery)) {
            ev.setMode("voice");
            // disabling voice mode here also prevents a voice query from propagating to all future queries
            clearVoiceQuery();
        }

        ev.send();

        // Returning true tells SearchView the submit was handled, so it takes no default action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        Logger2.debug(SearchFragment.TAG, "NLP : onQueryTextChange " + s.trim().length());

        if (s.trim().length() == 0) {
            searchFragment.emptyView.setVisibility(View.GONE);

            // Let search get focus on clearing out search data.
            searchFragment.searchView.requestFocus();

            // dismiss the keyboard again
            DeviceUtils.hideKeyboard(searchFragment.getContext(), searchFragment.searchView.findFocus());
        } else {
            // Counted on trimmed text: "ab " trims to length 2 and is not logged, while "abc" is.
            if (s.trim().length() > 2) {
                new AnalyticsEvent()
                        .setEventId(213)
                        .setContextId(133)
                        .setSearchText(s.trim())
                        .send();
            }
        }

        // Returning false leaves the SearchView's default handling of the change in place.
        return false;
    }

    public void setVoiceQuery(String voiceQuery) {
        this.voiceQuery = voiceQuery;
    }

    public void clearVoiceQuery() {
        voiceQuery = "";
    }

    private String voiceQuery;
    final SearchFragment searchFragment;
}

/*
 * Handles the response to a language-query request for a search. A usable response is passed to
 * the fragment's action handler. Otherwise the original text is resubmitted in the search box as a
 * normal query, and in both cases the progress display is cleared and the normal hint restored.
 */
package com.allefen.ui;

import com.allefen.nlp.client.NlpAction;
import com.allefen.util.ResourceUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NlpActionCallback implements Callback<NlpAction> {
    final SearchFragment fragment;
    final String nlpQuery;
    final String originalQuery;
    NlpActionCallback(SearchFragment fragment, String nlpQuery, String originalQuery) {
        this.fragment = fragment;
        this.nlpQuery = nlpQuery;
        this.originalQuery = originalQuery;
    }
    @Override
    public void onResponse(Call<NlpAction> call, Response<NlpAction> response) {
        // If the fragment is detached, nothing happens.
        // If the body is null or the response failed, the original query is submitted as an ordinary text search.
        if (fragment.getActivity() != null && response.body() != null && response.isSuccessful()) {
            // The progress indicator and the default hint are reset before the action runs, so any
            // hint change the handler makes is not overwritten.
            fragment.dismissProgress();
            fragment.searchView.setQueryHint(ResourceUtils.getString(R.string.hint_search_box));
            fragment.handleNlpAction(nlpQuery, originalQuery, response.body());
        } else if (fragment.getActivity() != null) {
            fragment.dismissProgress();
            fragment.searchView.setQueryHint(ResourceUtils.getString(R.string.hint_search_box));
            // Passing true submits the query, which starts a regular search.
            fragment.searchView.setQuery(originalQuery, true);
        }
    }
    @Override
    public void onFailure(Call<NlpAction> call, Throwable t) {
        // A transport failure also falls back to submitting the original query. Unlike onResponse,
        // this does not check that the fragment still has an activity.
        fragment.searchView.setQuery(originalQuery, true);
    }
}

package com.allefen.setup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.HeaderViewListAdapter;

/**
 * Keeps the search and cancel icons and the list filter in step with the query.
 */
class ProviderSearchTextWatcher implements TextWatcher {
    final ReportMissingProviderFragment fragment;
    ProviderSearchTextWatcher(final ReportMissingProviderFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty query shows the search icon; any text swaps it for the cancel icon.
        if (s.length() == 0) {
            fragment.searchCancelIcon.setVisibility(View.GONE);
            fragment.searchIcon.setVisibility(View.VISIBLE);
        } else {
            fragment.searchIcon.setVisibility(View.GONE);
            fragment.searchCancelIcon.setVisibility(View.VISIBLE);
        }

        StringBuilder sb  = new StringBuilder(s);
        // Kept so the name entry step can prefill it.
        fragment.searchKeyword = sb.toString();

        if(fragment.providerList != null && fragment.providerList.getAdapter() !=null) {
            // Because the list has a footer, getAdapter returns a HeaderViewListAdapter wrapping
            // ours, so it is unwrapped first. Filtering runs asynchronously.
            ProviderListAdapter tmp = (ProviderListAdapter)((HeaderViewListAdapter)fragment.providerList.getAdapter()).getWrappedAdapter();

            if(tmp != null){
                tmp.getFilter().filter(s);
            }
        }
    }
}

/*
 * Handles taps on the search box's clear button: refreshes the fragment's status text, empties the
 * query field directly, then clears the SearchView query without submitting it.
 */
package com.allefen.ui;

import android.view.View;
import android.widget.EditText;

class ClearButtonListener implements View.OnClickListener {
    final SearchFragment fragment;
    ClearButtonListener(SearchFragment searchFragment) {
        fragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.updateStatusText();
        EditText text = (EditText) fragment.searchView.findViewById(ViewIds.search_src_text);
        text.setText("");
        fragment.searchView.setQuery("", false);
    }
}

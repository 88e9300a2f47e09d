/*
 * Lets the user cancel the fragment's in-flight search call from a dialog; Retrofit then reports
 * the call as canceled, which SearchDetailsCallback.onFailure ignores.
 */
package com.allefen.ui;

import android.content.DialogInterface;

class SearchCancelListener implements DialogInterface.OnCancelListener {

    SearchCancelListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        // user manually canceled request
        if (searchFragment.searchCall != null)
            searchFragment.searchCall.cancel();
    }

    final SearchFragment searchFragment;
}

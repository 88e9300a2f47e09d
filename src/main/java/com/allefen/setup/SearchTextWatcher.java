/*
 * Reacts to each edit of the brand search text in JitSetupFragment. While text is present it swaps
 * the search icon for the cancel button. It then filters the brand adapter behind the list's
 * header wrapper and schedules a button update. afterTextChanged and beforeTextChanged do nothing.
 */
package com.allefen.setup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;

import com.allefen.setup.adapters.BrandCodesetAdapter;
import com.allefen.util.ThreadManager;

class SearchTextWatcher implements TextWatcher {
    final JitSetupFragment fragment;
    final Button button;

    SearchTextWatcher(JitSetupFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
        if (cs.length() == 0) {
            this.fragment.searchCancelBtn.setVisibility(View.GONE);
            this.fragment.tvSearchIcon.setVisibility(View.VISIBLE);
        } else {
            this.fragment.tvSearchIcon.setVisibility(View.GONE);
            this.fragment.searchCancelBtn.setVisibility(View.VISIBLE);
        }
        // The list's adapter must be a HeaderViewListAdapter wrapping a BrandCodesetAdapter, or
        // the casts throw; a null list or adapter skips filtering.
        if (this.fragment.otherList != null && this.fragment.otherList.getAdapter() != null) {
            BrandCodesetAdapter adapter = (BrandCodesetAdapter) ((HeaderViewListAdapter)this.fragment.otherList.getAdapter()).getWrappedAdapter();
            if (adapter != null) {
                adapter.getFilter().filter(cs);
                adapter.notifyDataSetChanged();

                // give the filter 1/4 sec to update then enable/disable the button
                if (this.button != null) {
                    // Filter.filter works off the UI thread, so calling getCount right here could
                    // still see the old results.
                    ThreadManager.postMainDelayed(JitSetupFragment.TAG, "set btn enabled", new EnableButtonRunnable(this, adapter), 250);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }
}

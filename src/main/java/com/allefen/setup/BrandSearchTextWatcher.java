/*
 * Filters the brand list as the user types. It toggles the search icon and cancel button on
 * whether the text is empty, and passes the text to the filter of the BrandCodesetAdapter inside
 * otherList. It then schedules ButtonEnableRunnable to set the button from whether a selected
 * brand remains.
 */
package com.allefen.setup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;

import com.allefen.setup.adapters.BrandCodesetAdapter;
import com.allefen.util.ThreadManager;

class BrandSearchTextWatcher implements TextWatcher
{
    final JitSetupFragment fragment;
    final Button button;

    BrandSearchTextWatcher(JitSetupFragment frag, Button btn) {
        fragment = frag;
        button = btn;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            fragment.tvSearchIcon.setVisibility(View.VISIBLE);
            fragment.searchCancelBtn.setVisibility(View.GONE);
        } else {
            fragment.tvSearchIcon.setVisibility(View.GONE);
            fragment.searchCancelBtn.setVisibility(View.VISIBLE);
        }

        // Filters the list and re-checks the selection shortly afterwards.
        if (fragment.otherList != null && fragment.otherList.getAdapter() != null) {
            // The cast relies on otherList having header or footer views, which makes ListView
            // wrap its adapter in a HeaderViewListAdapter.
            BrandCodesetAdapter listAdapter = (BrandCodesetAdapter) ((HeaderViewListAdapter) fragment.otherList.getAdapter()).getWrappedAdapter();
            if (listAdapter != null) {
                listAdapter.getFilter().filter(s);
                listAdapter.notifyDataSetChanged();
                if (button != null){
                    // Android's Filter runs asynchronously, so the button check is delayed by 250
                    // to read hasSelectedBrand after filtering.
                    ThreadManager.postMainDelayed(JitSetupFragment.TAG, "set btn enabled", new ButtonEnableRunnable(this, listAdapter), 250);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

package com.allefen.setup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;

import com.allefen.setup.adapters.BrandCodesetAdapter;
import com.allefen.util.ThreadManager;

/**
 * Filters the brand list as the user types and swaps the search icon for the clear button.
 */
class DeviceSetupBrandSearchTextWatcher implements TextWatcher {
    final DeviceSetupFragment fragment;
    final Button button;
    DeviceSetupBrandSearchTextWatcher(DeviceSetupFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // show/hide search icon
        if (s.length() == 0) {
            fragment.searchIconOtherTv.setVisibility(View.VISIBLE);
            fragment.searchCancelBtn.setVisibility(View.GONE);
        } else {
            fragment.searchIconOtherTv.setVisibility(View.GONE);
            fragment.searchCancelBtn.setVisibility(View.VISIBLE);
        }

        if (fragment.otherList != null && fragment.otherList.getAdapter() != null) {
            // The list adapter is a HeaderViewListAdapter, so the brand adapter is unwrapped
            // first; any other adapter type throws ClassCastException.
            final BrandCodesetAdapter adapter = (BrandCodesetAdapter) ((HeaderViewListAdapter) fragment.otherList.getAdapter()).getWrappedAdapter();
            if (adapter != null) {
                adapter.getFilter().filter(s);
                adapter.notifyDataSetChanged();

                if(button != null) {
                    // Filtering runs asynchronously, so the button state is read 250 ms later;
                    // each keystroke posts its own check.
                    ThreadManager.postMainDelayed(DeviceSetupFragment.TAG, "set btn enabled", new BrandSearchFilterRunnable(this, adapter), 250);
                }
            }
        }
    }
    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }
    @Override
    public void afterTextChanged(Editable editable) {
    }
}

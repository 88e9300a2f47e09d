/*
 * Keeps a sticky header over the set-top-box brand list in step with scrolling. On each scroll it
 * asks stbAdapter for the header position of the first visible row, shows or hides stbHeader, and
 * sets the header text to the popular-brands or all-brands string.
 */
package com.allefen.setup;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allefen.ui.StringIds;

class BrandScrollListener extends RecyclerView.OnScrollListener {

    final JitSetupFragment fragment;
    final LinearLayoutManager layoutManager;
    final TextView headerText;

    BrandScrollListener(JitSetupFragment frag, LinearLayoutManager lm, TextView text) {
        super();
        fragment = frag;
        layoutManager = lm;
        headerText = text;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Get the first view item
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // the header is shown when this position is at or before the first visible item
        int posNextBrand = fragment.stbAdapter.getHeaderPosition(firstVisibleItem);
        // A missing filter input counts as an empty keyword.
        String keyword = fragment.stbFilterInput != null ? fragment.stbFilterInput.getText().toString() : "";
        int keywordLength = keyword.length();

        // bringToFront keeps the header drawn above the list rows it overlaps.
        if (posNextBrand <= firstVisibleItem) {
            fragment.stbHeader.setVisibility(View.VISIBLE);
            fragment.stbHeader.bringToFront();
        }
        else {
            fragment.stbHeader.setVisibility(View.GONE);
        }

        // The popular-brands text appears only at header position 0, with no keyword typed and a
        // non-empty stbBrands. For example, typing one character switches the text to all-brands
        // on the next scroll.
        if (posNextBrand == 0 && keywordLength == 0 && fragment.stbBrands != null && fragment.stbBrands.size() > 0) {
            headerText.setText(fragment.getResources().getString(StringIds.stb_list_pop_brand));
        }
        else {
            headerText.setText(fragment.getResources().getString(StringIds.stb_list_all_brand));
        }
    }

    /**
     * Only movement updates the header; state changes do nothing.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }
}

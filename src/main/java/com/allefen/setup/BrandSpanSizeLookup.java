/*
 * Gives widths for the brand grid: rows of view type 0 or 2 take two spans and all other rows take
 * one. The type is read from the fragment's brandAdapter on each call.
 */
package com.allefen.setup;

import android.support.v7.widget.GridLayoutManager;

class BrandSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final BrandLoadCallback callback;
    BrandSpanSizeLookup(BrandLoadCallback cb) {
        super();
        callback=cb;
    }

    // view types 0 and 2 span the full row
    @Override
    public int getSpanSize(int position) {
        return (callback.fragment.brandAdapter.getItemViewType(position) == 0 || callback.fragment.brandAdapter.getItemViewType(position) == 2) ? 2 : 1;
    }
}

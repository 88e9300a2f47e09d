/*
 * Sets span sizes for the brand grid: items of view type 0 or 2 take two spans, and every other
 * type takes one.
 */
package com.allefen.setup;

import android.support.v7.widget.GridLayoutManager;

class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final JitSetupFragment owner;

    HeaderSpanSizeLookup(final JitSetupFragment owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {

        return owner.brandAdapter.getItemViewType(position) != 0
                && owner.brandAdapter.getItemViewType(position) != 2
                ? 1 : 2;
    }
}

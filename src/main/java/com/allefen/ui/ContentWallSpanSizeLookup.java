/*
 * Tells the content wall grid how many columns each position spans.
 */
package com.allefen.ui;

import android.support.v7.widget.GridLayoutManager;

/**
 * content wall span size lookup
 */
class ContentWallSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ContentWallFragment fragment;

    ContentWallSpanSizeLookup(ContentWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // View types 2 and 3 take spanCountFor of the current group, and every other type takes
        // one column. Before the ribbon adapter exists, every position reports 3.
        final int headerSpan = 3;
        int ret = 1;
        if (fragment.ribbonAdapter != null) {
            switch (fragment.ribbonAdapter.getItemViewType(position)) {
                case 2:
                case 3:
                    ret = fragment.spanCountFor(fragment.programGroup);
                    break;

                default:
                    // default column takes only 1 grid
                    ret = 1;
                    break;
            }
        } else {
            // not ready, return a dummy number
            ret = headerSpan;
        }
        return ret;
    }
}

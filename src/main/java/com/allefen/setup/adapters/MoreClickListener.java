/*
 * Click handler for the more button that forwards to onMoreClicked when a listener is set.
 */
package com.allefen.setup.adapters;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final BrandAdapter adapter;

    MoreClickListener(BrandAdapter brandAdapter) {
        super();
        this.adapter = brandAdapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onMoreClicked();
        }
    }
}

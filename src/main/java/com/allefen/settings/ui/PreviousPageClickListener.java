package com.allefen.settings.ui;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener {

    final InputSelectFragment fragment;

    PreviousPageClickListener(InputSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stays put on the first page or when there are no pages, so the index never goes below
        // zero.
        if(!fragment.pages.isEmpty() && fragment.pager.getCurrentItem() > 0) {
            fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() - 1);
        }
    }
}

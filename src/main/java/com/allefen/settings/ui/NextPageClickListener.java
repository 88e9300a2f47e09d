package com.allefen.settings.ui;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {

    final InputSelectFragment fragment;

    NextPageClickListener(InputSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Stays put on the last page or when there are no pages, so the index never passes
        // pages.size() - 1.
        if(!fragment.pages.isEmpty() && fragment.pager.getCurrentItem() < fragment.pages.size() - 1) {
            fragment.pager.setCurrentItem(fragment.pager.getCurrentItem() + 1);
        }
    }
}

package com.allefen.settings.ui;

import android.view.View;

/**
 * The left and right arrows of the codeset test pager: move one page back or forward, within the
 * pager's pages.
 */
class CodesetPageStepListener implements View.OnClickListener {

    final IrCodesetTestFragment fragment;
    final int step;

    CodesetPageStepListener(IrCodesetTestFragment fragment, int step) {
        this.fragment = fragment;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        int page = fragment.viewPager.getCurrentItem() + step;
        if (page >= 0 && page < fragment.viewPager.getAdapter().getCount()) {
            fragment.viewPager.setCurrentItem(page);
        }
    }
}

/*
 * Moves the pager back one page when there are inputs and it is not on the first page; at page 0 a
 * tap does nothing.
 */
package com.allefen.settings.ui;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener {

    final InputSelectFragment fragment;

    PreviousPageClickListener(InputSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(!fragment.inputNames.isEmpty() && fragment.testPager.getCurrentItem() > 0) {
            fragment.testPager.setCurrentItem(fragment.testPager.getCurrentItem() - 1);
        }
    }
}

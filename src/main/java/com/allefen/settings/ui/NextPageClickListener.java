/*
 * Advances the pager one page when there are inputs and the current page is not the last. With 4
 * inputs, page 3 is the last and a tap leaves it there.
 */
package com.allefen.settings.ui;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {

    final InputSelectFragment fragment;

    NextPageClickListener(InputSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(!fragment.inputNames.isEmpty() && fragment.testPager.getCurrentItem() < fragment.inputNames.size() - 1) {
            fragment.testPager.setCurrentItem(fragment.testPager.getCurrentItem() + 1);
        }
    }
}

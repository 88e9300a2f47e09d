/*
 * Moves the input pager one page forward when a next page exists. With 3 inputs on page 2, 3 < 3
 * fails and the tap does nothing.
 */
package com.allefen.settings.ui;

import android.view.View;

class ForwardPageClickListener implements View.OnClickListener {

    final InputSelectFragment fragment;

    ForwardPageClickListener(InputSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.testPager.getCurrentItem()+1 < fragment.inputNames.size()) {
            fragment.testPager.setCurrentItem(fragment.testPager.getCurrentItem()+1);
        }
    }
}

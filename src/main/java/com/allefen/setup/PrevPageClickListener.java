/*
 * Click handler that moves the test button pager back one page.
 */
package com.allefen.setup;

import android.view.View;

class PrevPageClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;

    PrevPageClickListener(DeviceSetupFragment deviceSetupFragment) {
        this.fragment = deviceSetupFragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing on page 0 or when codesets is empty, so the index never drops below zero.
        if (!this.fragment.codesets.isEmpty() && this.fragment.testBtnPager.getCurrentItem() > 0) {
            this.fragment.testBtnPager.setCurrentItem(this.fragment.testBtnPager.getCurrentItem() - 1);
        }
    }
}

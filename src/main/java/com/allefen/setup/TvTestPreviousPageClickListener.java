package com.allefen.setup;

import android.view.View;

class TvTestPreviousPageClickListener implements View.OnClickListener {
    TvTestPreviousPageClickListener(DeviceSetupFragment setupFragment) {
        this.setupFragment = setupFragment;
    }

    final DeviceSetupFragment setupFragment;

    @Override
    public void onClick(View v) {
        // Does nothing on the first page or with no codesets, so the pager index never goes below
        // zero.
        if (!setupFragment.codesets.isEmpty() && setupFragment.testBtnPager.getCurrentItem() > 0) {
            setupFragment.testBtnPager.setCurrentItem(setupFragment.testBtnPager.getCurrentItem() - 1);
        }
    }
}

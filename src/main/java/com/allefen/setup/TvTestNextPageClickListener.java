package com.allefen.setup;

import android.view.View;

class TvTestNextPageClickListener implements View.OnClickListener {
    TvTestNextPageClickListener(DeviceSetupFragment setupFragment) {
        this.setupFragment = setupFragment;
    }

    final DeviceSetupFragment setupFragment;

    @Override
    public void onClick(View v) {
        // Stops at the last codeset. With 5 codesets, for example, the highest page reached is 4.
        if (!setupFragment.codesets.isEmpty() && setupFragment.testBtnPager.getCurrentItem() < setupFragment.codesets.size() - 1) {
            setupFragment.testBtnPager.setCurrentItem(setupFragment.testBtnPager.getCurrentItem() + 1);
        }
    }
}

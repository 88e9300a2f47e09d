package com.allefen.setup;

import android.view.View;

/**
 * A tap on the small power test view calls the fragment's sendTvKey.
 */
final class SmallPowerButtonClickListener implements View.OnClickListener {

    final TestButtonPagerAdapter2 pager;

    SmallPowerButtonClickListener(TestButtonPagerAdapter2 pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        pager.fragment.sendTvKey();
    }
}

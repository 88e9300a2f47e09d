package com.allefen.setup;

import android.view.View;

/**
 * A tap on the small power test view calls the fragment's sendTvKey.
 */
final class SmallPowerButtonClickListener implements View.OnClickListener {

    final JitTestButtonPagerAdapter pager;

    SmallPowerButtonClickListener(JitTestButtonPagerAdapter pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        pager.fragment.sendTvKey();
    }
}

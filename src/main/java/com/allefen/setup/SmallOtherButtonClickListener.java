package com.allefen.setup;

import android.view.View;

/**
 * A tap on the small channel test view calls the fragment's sendStbKey.
 */
final class SmallOtherButtonClickListener implements View.OnClickListener {

    final JitTestButtonPagerAdapter pager;

    SmallOtherButtonClickListener(JitTestButtonPagerAdapter pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        pager.fragment.sendStbKey();
    }
}

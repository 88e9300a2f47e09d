/*
 * Forwards each click on its view to sendTvKey on the fragment held by the given
 * JitTestButtonPagerAdapter.
 */
package com.allefen.setup;

import android.view.View;

final class LargePowerButtonClickListener implements View.OnClickListener {

    final JitTestButtonPagerAdapter pager;

    LargePowerButtonClickListener(JitTestButtonPagerAdapter pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        pager.fragment.sendTvKey();
    }
}

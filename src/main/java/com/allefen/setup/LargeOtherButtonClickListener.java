/*
 * Forwards each click on its view to sendStbKey on the fragment held by the given
 * JitTestButtonPagerAdapter.
 */
package com.allefen.setup;

import android.view.View;

final class LargeOtherButtonClickListener implements View.OnClickListener {

    final JitTestButtonPagerAdapter pager;

    LargeOtherButtonClickListener(JitTestButtonPagerAdapter pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        pager.fragment.sendStbKey();
    }
}

package com.allefen.setup;

import android.view.View;

class JitPreviousPageClickListener implements View.OnClickListener {
    final JitSetupFragment owner;

    JitPreviousPageClickListener(final JitSetupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Steps back one page; does nothing on the first page or when there are no codesets.
        if (!owner.codesets.isEmpty() && owner.testViewPager.getCurrentItem() > 0) {
            owner.testViewPager.setCurrentItem(owner.testViewPager.getCurrentItem() - 1);
        }
    }
}

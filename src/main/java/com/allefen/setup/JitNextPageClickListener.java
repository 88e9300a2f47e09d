package com.allefen.setup;

import android.view.View;

class JitNextPageClickListener implements View.OnClickListener {
    final JitSetupFragment owner;

    JitNextPageClickListener(final JitSetupFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Steps forward one page and stops at the last codeset index, which is size minus one.
        if (!owner.codesets.isEmpty() && owner.testViewPager.getCurrentItem() < owner.codesets.size() - 1) {
            owner.testViewPager.setCurrentItem(owner.testViewPager.getCurrentItem() + 1);
        }
    }
}

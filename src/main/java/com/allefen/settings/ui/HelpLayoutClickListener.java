package com.allefen.settings.ui;

import android.view.View;

/**
 * Tapping the help box over the codeset test pager closes it and goes on to the next codeset.
 */
class HelpLayoutClickListener implements View.OnClickListener {

    final NextClickListener parent;
    final View helpLayout;

    HelpLayoutClickListener(NextClickListener parent, View helpLayout) {
        this.parent = parent;
        this.helpLayout = helpLayout;
    }

    @Override
    public void onClick(View v) {
        helpLayout.setVisibility(View.GONE);
        parent.fragment.viewPager.setCurrentItem(parent.fragment.viewPager.getCurrentItem() + 1);
        parent.fragment.leftBtn.setEnabled(true);
    }
}

/*
 * Closes the help message that TestNextClickListener shows on test page 3, then moves the pager on
 * one page. It also sets stbTestRunning, which makes TestNextClickListener skip the help on later
 * taps, and re-enables the left arrow.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.ui.ViewIds;

class HelpTestDismissClickListener implements View.OnClickListener {
    HelpTestDismissClickListener(TestNextClickListener testListener) {
        this.testListener = testListener;
    }

    final TestNextClickListener testListener;

    @Override
    public void onClick(View v) {
        testListener.setupFragment.getView().findViewById(ViewIds.help_test_msg_layout).setVisibility(View.GONE);
        testListener.setupFragment.testBtnPager.setCurrentItem(testListener.setupFragment.testBtnPager.getCurrentItem() +
                1);
        testListener.setupFragment.stbTestRunning = true;
        testListener.setupFragment.testPagerLeftBtn.setEnabled(true);
    }
}

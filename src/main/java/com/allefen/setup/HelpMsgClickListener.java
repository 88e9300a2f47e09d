/*
 * Click handler in the missing-code dialog layout that hides the help message and moves the test
 * pager one page forward. It then marks the STB test as running and enables the pager's left
 * button.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.ui.ViewIds;

class HelpMsgClickListener implements View.OnClickListener {
    final DeviceSetupStbMissingCodeClickListener clickListener;

    HelpMsgClickListener(DeviceSetupStbMissingCodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        this.clickListener.dialogLayout.findViewById(ViewIds.help_test_msg_layout).setVisibility(View.GONE);
        // Advances relative to the current page, so from page 2 it goes to page 3.
        this.clickListener.fragment.testBtnPager.setCurrentItem(this.clickListener.fragment.testBtnPager.getCurrentItem() + 1);
        this.clickListener.fragment.stbTestRunning = true;
        this.clickListener.fragment.testPagerLeftBtn.setEnabled(true);
    }
}

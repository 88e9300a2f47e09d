/*
 * Dismisses the help message shown during the power test. It advances the pager by one page, sets
 * testDone so the page 3 help is not shown again, and re-enables the left button.
 */
package com.allefen.setup;

import android.view.View;

import com.allefen.ui.ViewIds;

class HelpMessageDismissListener implements View.OnClickListener {
    final NextTestClickListener task;

    HelpMessageDismissListener(final NextTestClickListener task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        task.owner.getView().findViewById(ViewIds.help_test_msg_layout).setVisibility(View.GONE);
        task.owner.testViewPager.setCurrentItem(task.owner.testViewPager.getCurrentItem() + 1);
        task.owner.testDone = true;
        task.owner.testPagerLeftBtn.setEnabled(true);
    }
}

/*
 * Dismisses the message shown after the first failed Next press at page 0. It swaps the intro view
 * for the test prompt, re-enables the left pager button and shows the send-code message with the
 * current code as a 1-based number, so codeIdx 0 reads as 1.
 */
package com.allefen.setup;

import com.allefen.ui.StringIds;
import android.view.View;

import com.allefen.ui.ViewIds;
import com.allefen.util.ResourceUtils;

class FirstTestMessageDismissListener implements View.OnClickListener {
    final NextTestClickListener task;

    FirstTestMessageDismissListener(final NextTestClickListener task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        task.owner.getView().findViewById(ViewIds.tv_first_test_msg_layout).setVisibility(View.GONE);
        task.owner.testIntroView.setVisibility(View.GONE);
        task.owner.testPromptView.setVisibility(View.VISIBLE);
        task.owner.testPagerLeftBtn.setEnabled(true);
        task.owner.testMessageText.setText(ResourceUtils
                .getString(StringIds.ir_send_code, task.owner.codeIdx + 1));
    }
}

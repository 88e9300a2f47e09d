package com.allefen.setup;

import android.view.View;

import com.allefen.ui.StringIds;
import com.allefen.ui.ViewIds;
import com.allefen.util.ResourceUtils;

class FirstTestDismissClickListener implements View.OnClickListener {
    FirstTestDismissClickListener(TestNextClickListener testListener) {
        this.testListener = testListener;
    }

    final TestNextClickListener testListener;

    @Override
    public void onClick(View v) {
        // The first-test message and the button layout give way to the test message.
        testListener.setupFragment.getView().findViewById(ViewIds.tv_first_test_msg_layout).setVisibility(View.GONE);
        testListener.setupFragment.testBtnLayout.setVisibility(View.GONE);
        // The message shows a 1-based position, so codeIdx 0 appears as 1.
        testListener.setupFragment.testMsgLayout.setVisibility(View.VISIBLE);
        // allows testing to go to other buttons now
        testListener.setupFragment.testPagerLeftBtn.setEnabled(true);
        // change test msg to guide user to test the rest of IR codes
        testListener.setupFragment.turnOnMsg.setText(ResourceUtils.getString(StringIds.ir_send_code, testListener.setupFragment.codeIdx + 1));
    }
}

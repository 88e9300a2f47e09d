/*
 * Clickable text span whose click sends message 0 to the fragment's event handler, then locks the
 * test button pager's swipe and its left and right buttons. The message argument depends on the
 * mode that SpanTouchMovement sets just before the click. It draws as underlined text in a fixed
 * color.
 */
package com.allefen.setup;

import android.graphics.Color;
import android.os.Message;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * clickable link span that sends the test key message
 */
final class LinkSpan extends ClickableSpan {

    final DeviceSetupFragment host;
    int mode;

    LinkSpan(final DeviceSetupFragment fragment) {
        super();
        host = fragment;
    }

    @Override
    public void onClick(View widget) {
        // Mode 2 sends arg1 8; any other mode, including the default 0, sends arg1 4; arg2 is 5
        // either way.
        if (mode == 2)
            host.eventHandler.sendMessage(Message.obtain(host.eventHandler,
                    0, 8, 5));
        else
            host.eventHandler.sendMessage(Message.obtain(host.eventHandler,
                    0, 4, 5));

        //disable test button view pager
        host.testBtnPager.setEnabledSwipe(false);
        host.testPagerLeftBtn.setEnabled(false);
        host.testPagerRightBtn.setEnabled(false);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#21dcda"));
        ds.setUnderlineText(true);
    }
}

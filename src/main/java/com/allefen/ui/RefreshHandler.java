/*
 * Turns message code 100 into a delayed-scroll request on the search fragment. Any other code is
 * ignored.
 */
package com.allefen.ui;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

    private final SearchFragment fragment;

    RefreshHandler(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Only code 100 is handled, so a sender must use that value for the scroll to be
            // scheduled.
            case 100:
                fragment.scheduleDelayedScroll();
                break;
        }
    }
}

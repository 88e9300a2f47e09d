/*
 * After each successful page load, it bumps fragment.pendingIndex and calls onShow again. It stops
 * once the index reaches 3. Failures only log the message.
 */
package com.allefen.ui.showdetail;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class PaginateListener extends AsyncCallback {
PaginateListener(VideoWallFragment fragment) {
    this.fragment = fragment;
}

final VideoWallFragment fragment;

@Override
public void complete(boolean success, Object result, String message) {
    Logger2.info(fragment.TAG, message);
    if (success && fragment.pendingIndex < 3) {
        // paginate at most 3 times
        fragment.pendingIndex++;
        fragment.onShow();
    }
}
}

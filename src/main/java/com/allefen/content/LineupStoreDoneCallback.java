/*
 * Last step of saveLineup: once the channel list is saved, it hands the channels to the original
 * callback with success, ignoring the save result.
 */
package com.allefen.content;

import com.allefen.util.AsyncCallback;

class LineupStoreDoneCallback extends AsyncCallback<Boolean> {
    final LineupStoreCallback parent;

    LineupStoreDoneCallback(final LineupStoreCallback parent) {
        this.parent = parent;
    }

    @Override
    public void complete(boolean success, Boolean data, String reason) {
        if (parent.callback != null) {
            parent.callback.complete(true, parent.channels, null);
        }
    }
}

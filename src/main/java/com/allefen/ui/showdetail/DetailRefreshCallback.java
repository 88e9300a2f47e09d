/*
 * Re-renders reminder changes on the detail fragment when a refresh completes, whether or not it
 * succeeded.
 */
package com.allefen.ui.showdetail;

import com.allefen.util.AsyncCallback;

class DetailRefreshCallback extends AsyncCallback<Void> {

    final ShowDetailFragment detail;

    DetailRefreshCallback(ShowDetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void complete(boolean success, Void result, String info) {
        detail.renderReminderChanges();
    }

}

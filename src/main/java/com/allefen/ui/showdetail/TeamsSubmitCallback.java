/*
 * Re-renders the detail fragment's reminders after the teams are set, regardless of success.
 */
package com.allefen.ui.showdetail;

import com.allefen.util.AsyncCallback;

class TeamsSubmitCallback extends AsyncCallback<Void> {

    final TeamsCallback parent;

    TeamsSubmitCallback(TeamsCallback parent) {
        this.parent = parent;
    }

    @Override
    public void complete(boolean success, Void result, String info) {
        parent.detail.renderReminderChanges();
    }

}

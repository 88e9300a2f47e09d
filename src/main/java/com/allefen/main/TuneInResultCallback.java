/*
 * Async callback for a tune-in request. When the string result is non-empty, it sets Home's action
 * and, if Home has a source, sends an analytics event built from Home's uri.
 */
package com.allefen.main;

import android.text.TextUtils;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class TuneInResultCallback extends AsyncCallback<String> {

    final Home home;

    TuneInResultCallback(Home home) {
        this.home = home;
    }

    @Override
    public void run() {
        Logger2.debug(Home.TAG, result != null ? result : "PeelUtil.tuneInByProgramId, result is null");
        if (!TextUtils.isEmpty(result)) {
            // A result of "SendIR" wins. Otherwise "Reminder" is used only when Home's keywords
            // contain it; any other case leaves action unchanged.
            if (result.equals("SendIR"))
                home.action = "SendIR";
            else if (home.keywords.contains("Reminder"))
                home.action = "Reminder";

            // No event is sent when source is null or empty.
            if (!TextUtils.isEmpty(home.source)) {
                new AnalyticsEvent().setEventId(224).setContextId(101).setUrl(home.uri.toString()).setGuid(home.uri.getQueryParameter("guid")).setAction(home.action).setSource(home.source).send();
            }
        }
    }
}

/*
 * Handles a click on the no-action auto tune-in choice: it unchecks the pick radio, checks the
 * no-action radio, stores the choice in preferences and builds and sends an event with the current
 * user id and app version.
 */
package com.allefen.ui;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.content.ContentRoomManager;
import com.allefen.util.SystemInfo;
import com.allefen.util.PrefsUtils;

class AutoTuneInClickListener implements View.OnClickListener {

    final AutoTuneInFragment fragment;

    AutoTuneInClickListener(AutoTuneInFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.peelPickRadio.setChecked(false);
        fragment.noActionRadio.setChecked(true);
        // The same string is stored as the preference value and set as the event type below.
        PrefsUtils.setString(fragment.getActivity(), "auto_tunein_action", "auto_tune_in_no_action");
        new AnalyticsEvent()
                .setEventId(697)
                .setContextId(105)
                .setUserId(ContentRoomManager.getUser().getId())
                .setAppVersion(SystemInfo.getVersionName())
                .setState(false)
                .setType("auto_tune_in_no_action")
                .send();
    }
}

package com.allefen.setup;

import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.navigation.AppNavigator;
import com.allefen.util.DeviceUtils;

/**
 * Done on the last JIT page: setup ends and the app's top-level screen opens.
 */
class JitDoneClickListener implements View.OnClickListener {
    final JitSetupFragment fragment;

    JitDoneClickListener(JitSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new AnalyticsEvent().setEventId(117).setContextId(DeviceUtils.getContextId(fragment.getArgs()))
                .setRoomId(String.valueOf(fragment.roomId)).setScreen("setup done").send();
        AppNavigator.startTopLevelActivityDefault();
    }
}

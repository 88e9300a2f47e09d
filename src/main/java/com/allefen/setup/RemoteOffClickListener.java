/*
 * Click handler that logs event 110 with source REMOTE, sends a message to the fragment's event
 * handler, then logs screen event 117.
 */
package com.allefen.setup;

import android.os.Message;
import android.view.View;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.util.DeviceUtils;

class RemoteOffClickListener implements View.OnClickListener {
    final DeviceSetupFragment fragment;

    RemoteOffClickListener(DeviceSetupFragment deviceSetupFragment) {
        this.fragment = deviceSetupFragment;
    }

    @Override
    public void onClick(View v) {
        new AnalyticsEvent().setEventId(110).setContextId(DeviceUtils.getContextId(this.fragment.getArgs())).setSource("REMOTE").send();
        // Message.obtain sets what 0, arg1 1 and arg2 2; it is sent between the two analytics
        // events.
        this.fragment.eventHandler.sendMessage(Message.obtain(this.fragment.eventHandler, 0, 1, 2));
        new AnalyticsEvent().setEventId(117).setContextId(DeviceUtils.getContextId(this.fragment.getArgs())).setScreen("tv turned off screen").send();
    }
}

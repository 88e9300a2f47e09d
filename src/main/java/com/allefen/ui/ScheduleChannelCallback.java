/*
 * Hands the background schedule load back to the UI: whatever the success flag, it posts a
 * ScheduleRenderer with the returned airings to the main thread, where a null list yields the
 * empty message.
 */
package com.allefen.ui;

import com.allefen.content.model.ProgramAiring;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.List;

class ScheduleChannelCallback extends AsyncCallback<List<ProgramAiring>> {
    final ScheduleChannelLoader loader;

    ScheduleChannelCallback(ScheduleChannelLoader scheduleChannelLoader) {
this.loader = scheduleChannelLoader;
    }

    @Override
    public void complete(boolean success, List<ProgramAiring> airings, String error) {
        ThreadManager.postMain(ScheduleChannelFragment.TAG, "render page", new ScheduleRenderer(this, airings));
    }
}

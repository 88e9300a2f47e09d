package com.allefen.ui;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.cloud.ScheduleLoader;

class ScheduleChannelLoader implements Runnable {
    final ScheduleChannelFragment fragment;

    ScheduleChannelLoader(ScheduleChannelFragment scheduleChannelFragment) {
this.fragment = scheduleChannelFragment;
    }

    @Override
    public void run() {
        // Runs on a background thread. ScheduleChannelCallback receives the result and posts the
        // rendering to the main thread.
        ScheduleLoader.fetchProgramAirings(this.fragment.sourceId, ContentRoomManager.getCurrentRoomId(), 20, new ScheduleChannelCallback(this));
    }
}

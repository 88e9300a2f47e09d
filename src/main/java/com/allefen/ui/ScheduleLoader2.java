package com.allefen.ui;

import com.allefen.content.ContentRoomManager;
import com.allefen.content.cloud.ScheduleLoader;

class ScheduleLoader2 implements Runnable {
    final ScheduleChannelFragment fragment;

    ScheduleLoader2(ScheduleChannelFragment scheduleChannelFragment) {
this.fragment = scheduleChannelFragment;
    }

    @Override
    public void run() {
        // Runs on a background thread. ScheduleCallback2 receives the result and posts the
        // rendering to the main thread.
        ScheduleLoader.fetchProgramAirings(this.fragment.sourceId, ContentRoomManager.getCurrentRoomId(), 20, new ScheduleCallback2(this));
    }
}

package com.allefen.ui;

import com.allefen.content.model.ProgramAiring;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;

import java.util.List;

class ScheduleCallback2 extends AsyncCallback<List<ProgramAiring>> {
    final ScheduleLoader2 loader;

    ScheduleCallback2(ScheduleLoader2 scheduleLoader2) {
this.loader = scheduleLoader2;
    }

    @Override
    public void complete(boolean success, List<ProgramAiring> airings, String error) {
        // Posts whatever the outcome. The renderer shows the empty message for a null list or for
        // one whose airings have all ended.
        ThreadManager.postMain(ScheduleChannelFragment.TAG, "render page", new ScheduleRenderer(this, airings));
    }
}

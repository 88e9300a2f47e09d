/*
 * Receives the filtered provider schedules for the skin's show. A successful non-null result goes
 * to RemoteSkinAd.handleTuneInSchedules with the library and listener; otherwise the base class's
 * message is logged and the listener fails with result 0.
 */
package com.allefen.ads;

import com.allefen.content.library.LiveLibrary;
import com.allefen.epg.model.ProviderSchedule;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.List;

class TuneInScheduleCallback extends AsyncCallback<List<ProviderSchedule>> {
    final RemoteSkinAd owner;
    final AsyncCallback callback;
    final LiveLibrary library;

    TuneInScheduleCallback(RemoteSkinAd owner, int mode, AsyncCallback callback, LiveLibrary library) {
        super(mode);
        this.owner = owner;
        this.callback = callback;
        this.library = library;
    }

    @Override
    public void run() {
        // Reads success, result and message from the base class in run; unlike the other callbacks
        // it does not check paused.
        if (success && result != null) {
            owner.handleTuneInSchedules((List<ProviderSchedule>) result, library, callback);
        } else {
            Logger2.error(RemoteSkinAd.logTag, "getTuneInScheduleList: " + message);
            if (callback != null) {
                callback.complete(false, 0, "failed in getScheduleListByProgramId");
            }
        }
    }
}

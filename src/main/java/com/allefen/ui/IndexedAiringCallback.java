/*
 * Retrofit callback for the indexed live airing request made by ContentWallFragment. Any HTTP
 * response goes to the fragment's handleLiveResponse together with the library id; a transport
 * failure is logged and reported as unsuccessful, so either way the wrapped callback completes
 * once.
 */
package com.allefen.ui;

import com.allefen.epg.client.RibbonResourceClient;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class IndexedAiringCallback implements Callback<RibbonResourceClient.WrapperProgramAiring> {
    
    final ContentWallFragment wall;
    final AsyncCallback callback;
    /**
     * Library id from loadLiveAirings, stamped on every ProgramAiring built from the response.
     */
    final String lineupId;

    IndexedAiringCallback(ContentWallFragment wall, AsyncCallback callback, String lineupId){
        this.wall = wall;
        this.callback = callback;
        this.lineupId = lineupId;
    }

    @Override
    public void onResponse(Call<RibbonResourceClient.WrapperProgramAiring> call, Response<RibbonResourceClient.WrapperProgramAiring> response) {
        wall.handleLiveResponse(response, callback, lineupId);
    }

    @Override
    public void onFailure(Call<RibbonResourceClient.WrapperProgramAiring> call, Throwable reason) {
        Logger2.error(wall.tag, wall.tag, reason);
        // Completing with failure lets callers that count outstanding requests, such as
        // TimeSlotCollector, still finish.
        callback.complete(false, null, null);
    }
}

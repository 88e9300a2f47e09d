/*
 * Retrofit callback for a ribbon fetched to start playback. A successful response with a body and
 * a program list leads to prepareStreamingProgram for the captured ribbon id. An error status, a
 * null body or a network failure calls noRibbonFound.
 */
package com.allefen.ui.showdetail;

import com.allefen.content.model.ProgramAiring;
import com.allefen.epg.model.Ribbon;
import com.allefen.epg.model.client.ProgramDetails;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RibbonPlayCallback implements Callback<Ribbon> {
    final VideoWallFragment fragment;
    final String ribbonId;
    RibbonPlayCallback(VideoWallFragment fragment, String ribbonId) {
        this.fragment = fragment;
        this.ribbonId = ribbonId;
    }

    @Override
    public void onResponse(Call<Ribbon> call, Response<Ribbon> response) {
        if (response.isSuccessful() && response.body() != null) {
            final List<ProgramDetails> programs = response.body().getPrograms();
            // A successful response with a null program list falls through and calls neither
            // fragment method.
            if (programs != null) {
                final List<ProgramAiring> airings = new ArrayList<>();
                for (ProgramDetails program : programs) {
                    airings.add(new ProgramAiring(null, null, program));
                }
                fragment.prepareStreamingProgram(ribbonId);
            }
        } else {
            fragment.noRibbonFound();
        }
    }

    @Override
    public void onFailure(Call<Ribbon> call, Throwable t) {
        fragment.noRibbonFound();
    }
}

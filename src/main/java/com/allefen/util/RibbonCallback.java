/*
 * Reports a streaming ribbon's programs to the ContentWallLoader's callback: the flag is true only
 * when the body's program list is non-empty, and a failed HTTP status or transport error reports
 * false with no result.
 */
package com.allefen.util;

import com.allefen.epg.model.Ribbon;
import com.allefen.epg.model.client.ProgramDetails;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RibbonCallback implements Callback<Ribbon>
{
    final ContentWallLoader owner;
    RibbonCallback(ContentWallLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<Ribbon> call, Response<Ribbon> response) {
        if (!response.isSuccessful()) {
            owner.callback.complete(false, null, null);
        } else {
            List<ProgramDetails> details = response.body().getPrograms();
            // An empty or null list is still passed, with false as the flag.
            if (owner.callback != null)
                owner.callback.complete(details != null && details.size() > 0, details, null);
        }
    }

    @Override
    public void onFailure(Call<Ribbon> call, Throwable t) {
        owner.callback.complete(false, null, null);
    }
}

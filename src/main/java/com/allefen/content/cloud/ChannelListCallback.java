/*
 * Retrofit callback that hands a fetched list of provider schedules to an AsyncCallback. A
 * successful response passes its body on with success true. An unsuccessful response or a
 * transport failure reports false with no data, and a transport failure is also logged under the
 * schedule loader's tag.
 */
package com.allefen.content.cloud;

import com.allefen.epg.model.ProviderSchedule;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ChannelListCallback implements Callback<List<ProviderSchedule>> {
    final AsyncCallback callback;

    ChannelListCallback(AsyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<List<ProviderSchedule>> call, Response<List<ProviderSchedule>> response) {
        // An HTTP error status reports failure at once, before the callback is checked for null.
        if(!response.isSuccessful()) {
            this.callback.complete(false, null, null);
        } else if(this.callback != null) {
            // The body may be null even on a successful response; it is passed through unchanged.
            List<ProviderSchedule> schedules = response.body();
            this.callback.complete(true, schedules, null);
        }

    }

    @Override
    public void onFailure(Call<List<ProviderSchedule>> call, Throwable t) {
        Logger2.error(ScheduleLoader.TAG, "invalid channel list", t);
        if(this.callback != null) {
            this.callback.complete(false, null, null);
        }

    }
}

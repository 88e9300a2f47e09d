package com.allefen.ui.showdetail.a;

import com.allefen.epg.model.VodOptions;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of fetchVodOptionsStatic: hands on all the program's VOD options (there is no helper to
 * ask which apps are installed; the caller filters them). Success when there is at least one.
 */
class StaticVodOptionsCallback implements Callback<List<VodOptions>> {
    final AsyncCallback callback;

    StaticVodOptionsCallback(AsyncCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<List<VodOptions>> call, Response<List<VodOptions>> response) {
        List<VodOptions> options = response.isSuccessful() ? response.body() : null;
        callback.complete(options != null && !options.isEmpty(), options == null ? null : new ArrayList<VodOptions>(options), null);
    }

    @Override
    public void onFailure(Call<List<VodOptions>> call, Throwable t) {
        Logger2.error(ShowDetailHelper.TAG, ShowDetailHelper.TAG, t);
        callback.complete(false, null, null);
    }
}

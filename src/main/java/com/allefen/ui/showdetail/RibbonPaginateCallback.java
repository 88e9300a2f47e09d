/*
 * Retrofit callback for loading the next page of a ribbon. An error status hides the paging loader
 * and reports failure to the listener. A success posts PaginateTask to the main thread 300 ms
 * later, passing this callback so the task can reach the fragment, the listener and the position.
 */
package com.allefen.ui.showdetail;

import android.view.View;

import com.allefen.epg.model.Ribbon;
import com.allefen.util.AsyncCallback;
import com.allefen.util.ThreadManager;
import com.allefen.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RibbonPaginateCallback implements Callback<Ribbon> {
    final VideoWallFragment fragment;
    final AsyncCallback listener;
    final int position;
    RibbonPaginateCallback(VideoWallFragment fragment, AsyncCallback listener, int position) {
        this.fragment = fragment;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onResponse(Call<Ribbon> call, final Response<Ribbon> response) {
        if (!response.isSuccessful()) {
            fragment.pagingLoader.setVisibility(View.GONE);
            if (listener != null) {
                listener.complete(false, null, "### checkAndPaginate response failed");
            }
        } else {
            ThreadManager.postMainDelayed(fragment.TAG, "### fetch for more tiles ", new PaginateTask(this, response), 300);
        }
    }

    @Override
    public void onFailure(Call<Ribbon> call, Throwable t) {
        // A network failure only logs and hides the loader; the listener receives no complete call
        // in this case.
        Logger2.error(fragment.TAG, " failure in getting more tiles for streaming ");
        fragment.pagingLoader.setVisibility(View.GONE);
    }
}

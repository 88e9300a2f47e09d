/*
 * Handles the cloud reply for all IR codes of a CodesetIrFetcher's codeset. A successful body is
 * indexed by function name and sent to the fetcher's callback. An error response or a network
 * failure is logged, reported, and answered from the local IR database instead.
 */
package com.allefen.control;

import com.allefen.analytics.AnalyticsEvent;
import com.allefen.ir.model.CodesetResponse;
import com.allefen.util.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class IrCodesFetchCallback implements Callback<CodesetResponse> {

    final CodesetIrFetcher owner;


    IrCodesFetchCallback(CodesetIrFetcher ref) {
      owner = ref;
    }


    @Override
    public void onResponse(Call<CodesetResponse> call, Response<CodesetResponse> response) {

      // Every response is logged for analytics before it is inspected, including error responses.
      AnalyticsEvent.logResponse(response, 1);

      if (response.isSuccessful() && response.body()!=null) {
        // Success is reported whatever the list holds; the codesets go to indexByFunctionName
        // exactly as the body returns them.
        owner.callback.complete(true, IrCodesetManager.indexByFunctionName(response.body().getCodesets()), null);
      } else {
        Logger2.error(IrCodesetManager.TAG, response.errorBody() != null ? response.errorBody().toString() : "bad request from getAllIrCodeByCodesetid");
        //report IR service issue
        IrCodesetManager.reportIrServiceFailure(call, response, null);
        //get IR from local
        IrDataLoader.getIrCodesetMap(owner.codesetId, owner.callback);
      }
    }


    @Override
    public void onFailure(Call<CodesetResponse> call, Throwable t) {
      // A network failure takes the same local fallback as a bad response, so the fetcher's
      // callback is answered on every path.
      Logger2.error(IrCodesetManager.TAG, t.getMessage());
      //report IR service issue
      IrCodesetManager.reportIrServiceFailure(call, null, t);
      //get IR from local
      IrDataLoader.getIrCodesetMap(owner.codesetId, owner.callback);
    }
}

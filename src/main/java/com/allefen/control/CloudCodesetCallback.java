/*
 * Handles the cloud reply for a codeset request made through a FuncNameIrCallback. A non-empty
 * list has each codeset's IR code copied from its UES frames, is ranked, and is passed to the
 * owner's callback. Anything else reports failure and reports the service problem through
 * IrCodesetManager.
 */
package com.allefen.control;

import com.allefen.ir.model.CodesetResponse;
import com.allefen.ir.model.IrCodeset;
import com.allefen.ir.model.UesData;
import com.allefen.model.IrCodesetRankComparator;
import com.allefen.util.Logger2;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CloudCodesetCallback implements Callback<CodesetResponse> {


    final FuncNameIrCallback owner;


    CloudCodesetCallback(FuncNameIrCallback ref) {
      owner = ref;
    }


    @Override
    public void onResponse(Call<CodesetResponse> call, Response<CodesetResponse> response) {
      // An empty list counts as failure here, unlike CodesetResponseCallback, which accepts it.
      if (response.isSuccessful() && response.body()!=null && response.body().getCodesets()!=null && response.body().getCodesets().size()!=0) {
        List<IrCodeset> codesets = response.body().getCodesets();
        for (IrCodeset codeset : codesets) {
          UesData ues = codeset.getUesData();
          if (ues != null) {
            // Codesets without UES data keep whatever IR code they already had.
            codeset.setIrCode(ues.getIrFrames());
          }
        }

        // Sorts the response list in place, so the owner receives the same list object, ranked.
        Collections.sort(codesets, new IrCodesetRankComparator());
        owner.callback.complete(true, codesets, null);
      } else {
        owner.callback.complete(false, null, "null from cloud");
        IrCodesetManager.reportIrServiceFailure(call, response, null);
      }
    }


    @Override
    public void onFailure(Call<CodesetResponse> call, Throwable t) {
      Logger2.error(IrCodesetManager.TAG, t.getMessage());
      // The callback gets the same fixed text here as for a bad response.
      owner.callback.complete(false, null, "null from cloud");
      IrCodesetManager.reportIrServiceFailure(call, null, t);
    }
}

/*
 * Handles a cloud codeset reply. A successful body with a list, even an empty one, has each
 * codeset's IR code copied from its UES frames, is ranked in place and is handed to the result
 * callback. Otherwise the failure is passed on and reported through IrCodesetManager.
 */
package com.allefen.control;

import com.allefen.ir.model.CodesetResponse;
import com.allefen.ir.model.IrCodeset;
import com.allefen.ir.model.UesData;
import com.allefen.model.IrCodesetRankComparator;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class CodesetResponseCallback implements Callback<CodesetResponse> {


  /** The result callback. */
  final AsyncCallback callback;



  CodesetResponseCallback(AsyncCallback ref) {
    callback = ref;
  }


  @Override
  public void onResponse(Call<CodesetResponse> call, Response<CodesetResponse> response) {
    // An empty codeset list passes this check and is delivered as a success with zero entries.
    if (response.isSuccessful() && response.body()!=null && response.body().getCodesets()!=null) {
      List<IrCodeset> codesets = response.body().getCodesets();
      for (IrCodeset codeset : codesets) {
        UesData ues = codeset.getUesData();
        if (ues != null) {
          // Codesets without UES data keep their existing IR code.
          codeset.setIrCode(ues.getIrFrames());
        }
      }

      Collections.sort(codesets, new IrCodesetRankComparator());
      callback.complete(true, codesets, null);
    } else {
      // A null callback still lets the failure be reported below.
      if (callback != null)
        callback.complete(false, null, "null from cloud");
      //report IR service issue
      IrCodesetManager.reportIrServiceFailure(call, response, null);
    }
  }


  @Override
  public void onFailure(Call<CodesetResponse> call, Throwable t) {
    Logger2.error(IrCodesetManager.TAG, t.getMessage());
    // The callback gets the throwable's message here, while a bad response sends a fixed text.
    if (callback != null)
      callback.complete(false, null, t.getMessage());
    //report IR service issue
    IrCodesetManager.reportIrServiceFailure(call, null, t);
  }


}

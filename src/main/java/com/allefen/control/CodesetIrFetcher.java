/*
 * Callback for a first step whose success decides where IR codes come from. On failure it reads
 * the codeset's function map from the local IR database; on success it asks the cloud for all IR
 * codes of the codeset, and IrCodesFetchCallback falls back to the same local read.
 */
package com.allefen.control;

import com.allefen.apiv2.client.PeelCloud;
import com.allefen.util.AsyncCallback;

import java.util.Locale;

final class CodesetIrFetcher extends AsyncCallback<String> {


    /** The result callback. */
    final AsyncCallback callback;

    /** The codeset id. */
    final int codesetId;



    CodesetIrFetcher(int id, AsyncCallback ref) {
      super();
      codesetId = id;
      callback = ref;
    }


    @Override
    public void complete(boolean success, String result, String message) {
      if (!success) {
        // Only the success flag is used; the first step's result and message are ignored.
        IrDataLoader.getIrCodesetMap(codesetId, callback);
      } else {
        //get IR from cloud
        String locale = Locale.getDefault().getLanguage();
        PeelCloud.getIrResoureClient().getAllIrCodesByCodesetId(String.valueOf(codesetId), locale).enqueue(new IrCodesFetchCallback(this));
      }
    }

}

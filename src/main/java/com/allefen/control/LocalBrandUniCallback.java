/*
 * Receives the universal brand asset text read for a BrandFetchTask and passes it to
 * IrCodesetManager.parseBrandResponse with the task's callback. Failures skip parsing and go to
 * that callback.
 */
package com.allefen.control;

import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

class LocalBrandUniCallback extends AsyncCallback<String> {

    final BrandFetchTask task;


    LocalBrandUniCallback(BrandFetchTask ref) {
      task = ref;
    }


    @Override
    public void complete(boolean success,  String result, String message) {
      Logger2.debug(IrDataLoader.logTag, "load brands from local for type:"+task.type+"/"+success);
      // readBrandFile reports failure with a null message, so the error log is skipped and the
      // callback gets null.
      if (!success) {
        if (message!=null)
          Logger2.error(IrDataLoader.logTag, message);
        if (task.callback != null) {
          task.callback.complete(false, null, message);
        }
      } else {
        IrCodesetManager.parseBrandResponse(result, task.callback);
      }
    }
}

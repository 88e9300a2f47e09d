/*
 * Queries the local IR database for codesets on a worker thread, passing both ids to
 * getCodesetsByBrand and the answer to CodesetRangeCallback.
 */
package com.allefen.control;

import com.allefen.live.IrDatabaseManager;
import com.allefen.util.AsyncCallback;

final class CodesetRangeTask implements Runnable {


    final int typeId;
    final int subtypeId;
    final AsyncCallback callback;


  CodesetRangeTask(int vendorId, int deviceType, AsyncCallback ref) {
    // IrDataLoader.getCodesetsFromLocal passes a device type and an IR subtype here, in that
    // order.
    typeId = vendorId;
    subtypeId =deviceType;
    callback = ref;
  }


    @Override
    public void run() {
      IrDatabaseManager.getInstance().getCodesetsByBrand(typeId, subtypeId, new CodesetRangeCallback(this));
    }

}

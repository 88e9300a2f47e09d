/*
 * Runs a codeset lookup by function, device type and brand against the shared IR database on a
 * worker thread, passing the callback through.
 */
package com.allefen.live;

import com.allefen.util.AsyncCallback;

class GetUesIdsTask implements Runnable {
  final IrDatabaseManager owner;
  final String irFunction;
  final int deviceType;
  final int brandId;
  final AsyncCallback callback;

  GetUesIdsTask(IrDatabaseManager owner, String irFunction, int deviceType, int brandId, AsyncCallback callback) {
    this.owner = owner;
    this.irFunction = irFunction;
    this.deviceType = deviceType;
    this.brandId = brandId;
    this.callback = callback;
  }

  public void run() {
    // The reference is set by the open task and nulled by the close task, so lookups before
    // opening or after closing fail.
    if (IrDatabaseManager.database != null) {
      IrDatabaseManager.database.getUESIdsForFunction(irFunction, deviceType, brandId, callback);
    } else if (callback != null) {
      // With no callback the failure goes unreported.
      callback.complete(false, null, "ir db is null");
    }
  }

}

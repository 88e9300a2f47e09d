/*
 * Relays the IR database's codesets for a brand, device type and subtype. It logs the outcome and
 * turns a null or empty list into a failure.
 */
package com.allefen.control;

import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;
import com.allefen.util.Logger2;

import java.util.List;

final class FunctionCodesetCallback extends AsyncCallback<List<IrCodeset>> {


  /** The result callback. */
  final AsyncCallback callback;

  FunctionCodesetCallback(AsyncCallback ref) {
    callback = ref;
  }

  @Override
  public void complete(boolean success, List<IrCodeset> result, String message) {

    Logger2.debug(IrDataLoader.logTag, "getUESIdsForFunction from ir db:" + success + ". " + message);
    // The database's own message is only logged; on failure the callback receives the fixed "null
    // from ir db" text instead.
    if (success && result!=null && !result.isEmpty()) {
      if (callback!=null)
        callback.complete(true, result, null);
    } else {
      if (callback!=null)
        callback.complete(false, null, "null from ir db");
    }
  }
}

/*
 * Turns a codeset list from the local IR database into a map keyed by function name for the result
 * callback. A failure, a null list or an empty list is passed on as a failure with the database's
 * message.
 */
package com.allefen.control;

import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;

import java.util.List;
import java.util.Map;

final class IrCodesetMapCallback extends AsyncCallback<List<IrCodeset>> {

  /** The result callback. */
  final AsyncCallback callback;


  IrCodesetMapCallback (AsyncCallback ref) {
    callback = ref;
  }

  @Override
  public void complete(boolean success, List<IrCodeset> result, String message) {

    // An empty list fails here, so the callback never gets an empty map from this path.
    if (success && result != null && !result.isEmpty()) {
      //get Map by function name
      Map<String, IrCodeset> map = IrCodesetManager.indexByFunctionName(result);

      if (callback != null) {
        callback.complete(true, map, null);
      }
    } else {
      if (callback != null) {
        callback.complete(false, null, message);
      }
    }
  }
}

/*
 * Relays the local IR database's codeset list for a brand to the task's callback. A null or empty
 * list becomes a failure that keeps the database's message.
 */
package com.allefen.control;

import com.allefen.ir.model.IrCodeset;
import com.allefen.util.AsyncCallback;

import java.util.List;

class CodesetRangeCallback extends AsyncCallback<List<IrCodeset>> {


  final CodesetRangeTask task;

  CodesetRangeCallback(CodesetRangeTask ref) {
    task = ref;
  }


  @Override
  public void complete(boolean success, List<IrCodeset> result, String message) {
    if (success && result != null && !result.isEmpty()) {
      // A task without a callback drops the result silently.
      if (task.callback != null) {
        task.callback.complete(true, result, null);
      }
    } else {
      if (task.callback != null) {
        task.callback.complete(false, null, message);
      }
    }
  }
}

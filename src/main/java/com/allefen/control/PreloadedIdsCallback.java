/*
 * Passes the preloaded brand ids from the IR database to the task's callback. A null or empty set
 * becomes a failure, and the database's message is kept either way.
 */
package com.allefen.control;

import com.allefen.util.AsyncCallback;

import java.util.Set;

class PreloadedIdsCallback extends AsyncCallback<Set<Integer>> {


  final PreloadedIdsTask task;

  PreloadedIdsCallback(PreloadedIdsTask ref) {
    task = ref;
  }

  @Override
  public void complete(boolean success, Set<Integer> result, String message) {
    if (success && result != null && !result.isEmpty()) {
      if (task.callback != null) {
        task.callback.complete(true, result, message);
      }
    } else {
      if (task.callback != null) {
        task.callback.complete(false, null, message);
      }
    }
  }
}

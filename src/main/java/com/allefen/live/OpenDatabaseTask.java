/*
 * Opens the preloaded IR database on a worker thread, publishes it in the manager's static field
 * and reports success through the callback.
 */
package com.allefen.live;

import android.content.Context;

import com.allefen.util.AsyncCallback;

class OpenDatabaseTask implements Runnable {
  final IrDatabaseManager owner;
  final Context context;
  final AsyncCallback callback;

  OpenDatabaseTask(IrDatabaseManager owner, Context ctx, AsyncCallback cb) {
    this.owner = owner;
    context = ctx;
    callback = cb;
  }

  public void run() {
    IrDatabaseManager.database = new PreloadedIrDatabase(context);
    // Setting the flag makes later openDatabase calls report "already started"; closeDatabase
    // clears it again.
    IrDatabaseManager.initialized = true;
    if (callback != null) {
      callback.complete(true, null, "ir db started");
    }
  }

}

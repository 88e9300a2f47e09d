/*
 * Resolves the app's private database path for "irdb.sqlite" and hands it to the manager's copy
 * routine, which reports the result through the callback.
 */
package com.allefen.live;

import android.content.Context;

import com.allefen.util.AsyncCallback;

class CreateDatabaseTask implements Runnable {
  final IrDatabaseManager owner;
  final Context context;
  final AsyncCallback callback;

  CreateDatabaseTask(IrDatabaseManager owner, Context ctx, AsyncCallback cb) {
    this.owner = owner;
    context = ctx;
    callback = cb;
  }

  public void run() {
    StringBuilder path = new StringBuilder();
    // The same name is both the destination file and the asset that gets copied.
    path.append(context.getDatabasePath("irdb.sqlite").getPath());
    owner.createDatabaseFile(context, path.toString(), "irdb.sqlite", callback);
  }

}
